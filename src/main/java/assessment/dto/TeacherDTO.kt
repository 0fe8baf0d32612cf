/*
 * Describes a teacher as Gson reads it: id, first and last name, avatar link and a separate
 * userId, all nullable with null defaults.
 */
package assessment.dto

import com.google.gson.annotations.SerializedName

data class TeacherDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("avatarUrl") val avatarUrl: String? = null,
    @SerializedName("userId") val userId: String? = null
)
