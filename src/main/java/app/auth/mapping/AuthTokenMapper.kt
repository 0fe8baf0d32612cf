/*
 * Converts an optional token DTO into AuthTokenInfo, using empty strings for missing text fields
 * and orZero() for createdAt and expiresIn.
 */
package app.auth.mapping

import app.auth.model.AuthTokenInfo
import common.orZero
import com.branelor.auth.provider.repository.models.AuthTokenDTO

class AuthTokenMapper {

    /**
     * A null dto does not fail; it yields an AuthTokenInfo whose text fields are all empty.
     */
    fun toAuthToken(dto: AuthTokenDTO?): AuthTokenInfo {
        return AuthTokenInfo(
            accessToken = dto?.accessToken?:"",
            createdAt =  dto?.createdAt.orZero(),
            expiresIn =  dto?.expiresIn.orZero(),
            idToken =  dto?.idToken?:"",
            refreshToken =  dto?.refreshToken?:"",
            scope =  dto?.scope?:"",
            tokenType =  dto?.tokenType?:"",
        )
    }
}
