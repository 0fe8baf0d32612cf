/*
 * Gson-serialized request bodies: an email and password pair, a lone email, and a token sent under
 * the JSON key fcm_token.
 */
package com.branelor.auth.provider.repository.models

import com.google.gson.annotations.SerializedName

data class SignInBody(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String
)

data class ForgotPasswordBody(@SerializedName("email") val email: String)

data class FcmTokenRequest(@SerializedName("fcm_token") val fcmToken: String)
