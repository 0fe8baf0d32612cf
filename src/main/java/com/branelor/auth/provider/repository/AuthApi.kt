/*
 * Retrofit interface for the sign-in, account, subscription, terms-of-use, push-token and sign-out
 * endpoints. Every method is a suspend function that returns Response, so callers check the HTTP
 * status and body themselves. Paths are relative to the Retrofit base URL. Calls that return
 * Response<Unit> have no body for the caller to read.
 */
package com.branelor.auth.provider.repository

import app.auth.model.Subscription
import com.branelor.auth.provider.repository.models.AuthTokenDTO
import com.branelor.auth.provider.repository.models.AuthUserDTO
import com.branelor.auth.provider.repository.models.FcmTokenRequest
import com.branelor.auth.provider.repository.models.ForgotPasswordBody
import com.branelor.auth.provider.repository.models.SignInBody
import com.branelor.auth.provider.repository.models.TermsOfUseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Sign-in service of the school backend; the bearer token is added by the client's interceptor.
 */
interface AuthApi {
    @POST("v1/auth/sign_in")
    suspend fun signIn(@Body body: SignInBody): Response<AuthTokenDTO>

    @POST("v1/auth/password")
    suspend fun forgotPassword(@Body body: ForgotPasswordBody): Response<Unit>

    /**
     * Returns the same AuthTokenDTO type as signIn, for a session that already exists.
     */
    @GET("v1/auth/me")
    suspend fun getMe(): Response<AuthTokenDTO>

    @GET("v1/users/me")
    suspend fun getUser(): Response<AuthUserDTO>

    @GET("v1/subscriptions")
    suspend fun getSubscription(): Response<Subscription>

    @GET("v1/terms_of_use")
    suspend fun getTermsOfUse(): Response<TermsOfUseDTO>

    @POST("v1/terms_of_use/accept")
    suspend fun acceptTerms(): Response<Unit>

    /**
     * Sends the push token in the body of a PUT to the signed-in user's record.
     */
    @PUT("v1/users/me/fcm_token")
    suspend fun updateFcmToken(@Body body: FcmTokenRequest): Response<Unit>

    @DELETE("v1/auth/sign_out")
    suspend fun signOut(): Response<Unit>
}
