/*
 * Gson target for a token response, with each field mapped from one snake_case JSON key. Every
 * field is nullable and defaults to null, so a key missing from the JSON leaves its field null,
 * and readers must null-check each one, createdAt and expiresIn included.
 */
package com.branelor.auth.provider.repository.models

import com.google.gson.annotations.SerializedName

data class AuthTokenDTO(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("created_at") val createdAt: Int? = null,
    @SerializedName("expires_in") val expiresIn: Int? = null,
    @SerializedName("id_token") val idToken: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("scope") val scope: String? = null,
    @SerializedName("token_type") val tokenType: String? = null
)
