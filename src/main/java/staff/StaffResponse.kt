/*
 * The body of StaffAPI.fetchStaff as Gson reads it: the staff list and the departments that list
 * can be filtered by.
 */
package staff

import com.google.gson.annotations.SerializedName
import model.IdName

class StaffResponse(
    @SerializedName("staff") val staff: List<StaffMemberDTO>? = null,
    @SerializedName("departments") val departments: List<IdName>? = null
)

/**
 * Every parameter has a default, so a no-argument constructor exists and Gson builds through it. A
 * missing id therefore stays 0, and any other missing key stays null.
 */
class StaffMemberDTO(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("department") val department: String? = null,
    @SerializedName("filter_color") val filterColor: String? = null
)
