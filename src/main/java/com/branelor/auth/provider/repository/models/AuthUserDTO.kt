/*
 * Gson target for a user record whose four fields are all nullable, default to null and map
 * snake_case JSON keys such as rooms_role.
 */
package com.branelor.auth.provider.repository.models

import com.google.gson.annotations.SerializedName

data class AuthUserDTO(
    @SerializedName("email") val email: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("rooms_role") val roomsRole: String? = null,
    @SerializedName("pending_terms_of_use") val pendingTermsOfUse: Boolean? = null
)
