/*
 * Gson target holding one nullable content string, null when the key is absent.
 */
package com.branelor.auth.provider.repository.models

import com.google.gson.annotations.SerializedName

data class TermsOfUseDTO(
    @SerializedName("content") val content: String? = null
)
