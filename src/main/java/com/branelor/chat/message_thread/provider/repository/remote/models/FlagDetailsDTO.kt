/*
 * Gson model of a message flag's details, Parcelable so it can be put in a Bundle or Intent.
 */
package com.branelor.chat.message_thread.provider.repository.remote.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Each renamed field accepts both snake_case and camelCase JSON keys through alternate names;
 * status has a single key.
 */
@Keep
@Parcelize
data class FlagDetailsDTO(
    @SerializedName(value = "reported_by", alternate = ["reportedBy"])
    val reportedBy: Reporter? = null,
    @SerializedName("status")
    val status: String? = "",
    @SerializedName(value = "message_flag_id", alternate = ["messageFlagId"])
    val messageFlagId: String = "",
    @SerializedName(value = "resolved_at", alternate = ["resolvedAt"])
    val resolvedAt: String? = "",
    @SerializedName(value = "resolution_type", alternate = ["resolutionType"])
    val resolutionType: String? = "",
) : Parcelable
