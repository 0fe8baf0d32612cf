/*
 * Wards the user can choose, each with its id, name and subtitle.
 */
package responses

data class AvailableWardsResponse(val wards: List<WardDTO>? = null)

data class WardDTO(val id: String? = null, val name: String? = null, val subtitle: String? = null)
