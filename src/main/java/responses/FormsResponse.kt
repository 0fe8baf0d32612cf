package responses

import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.google.gson.annotations.SerializedName

/**
 * One page of the school's forms; a page number of 0 means there is no such page.
 */
data class FormsResponse(
    val forms: List<FormV2> = emptyList(),
    @SerializedName("next_page") val nextPage: Int = 0,
    @SerializedName("prev_page") val previousPage: Int = 0
)
