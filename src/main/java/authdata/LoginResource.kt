package authdata

import app.auth.AuthRepository
import app.auth.mapping.AuthTokenMapper
import app.auth.model.AuthTokenInfo
import app.network.ResponseConverter
import com.branelor.auth.provider.repository.models.AuthTokenDTO
import com.branelor.auth.provider.repository.models.SignInBody

/**
 * Signs in with e-mail and password: Loading, then the issued token (stored, and its user loaded)
 * or the server's error.
 */
class LoginResource(
    private val authRepository: AuthRepository,
    private val email: String,
    private val password: String
) : ResponseConverter<AuthTokenDTO, AuthTokenInfo>() {

    override suspend fun fetch(): Any? = authRepository.api.signIn(SignInBody(email, password))

    override fun mapResponse(response: AuthTokenDTO?): AuthTokenInfo = AuthTokenMapper().toAuthToken(response)

    override fun emptyResponse(response: AuthTokenDTO?): AuthTokenInfo = AuthTokenInfo()

    /**
     * Only the id token is stored here, not the rest of the mapped token.
     */
    override suspend fun persist(response: AuthTokenInfo) = authRepository.saveToken(response.idToken)
}
