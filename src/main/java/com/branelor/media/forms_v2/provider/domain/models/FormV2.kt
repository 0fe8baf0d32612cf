package com.branelor.media.forms_v2.provider.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A school form as the forms list gives it; handed to the details screen as its "form" argument.
 */
@Parcelize
data class FormV2(
    val id: Long = 0,
    val name: String = "",
    val description: String = ""
) : Parcelable
