// Stand-in for the school backend (no registry serves it): the staff directory of a staff section, with
// the departments it can be filtered by.
package server

import com.google.gson.JsonObject

class StaffEndpoints(private val data: DataStore) {

    fun routes(router: Router) {
        router.get("v2/s/[section_id]/staff.json") { request ->
            val section = request.param("section_id")
            Reply.ok(JsonObject().apply {
                add("staff", array(data.where("staff", "section_id", section).map { it.without("section_id") }))
                add("departments", array(data.where("staff_departments", "section_id", section).map { it.without("section_id") }))
            })
        }
    }
}
