/*
 * Gson and Parcelable model of the user who reported a flag, held by FlagDetailsDTO as reportedBy.
 */
package com.branelor.chat.message_thread.provider.repository.remote.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Keys are read only in snake_case, unlike FlagDetailsDTO, and no field has a default.
 */
@Keep
@Parcelize
data class Reporter(
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("friendly_id") val friendlyId: String,
    @SerializedName("id") val id: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("user_id") val userId: String
) : Parcelable
