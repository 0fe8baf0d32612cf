// Stand-in for the school backend (no registry serves it): the endpoints the app's shell calls at start,
// answered from the data folder's tables: schools with their sections and filters, languages, client
// settings and subscriptions, push groups, a guardian's wards and the first section
// list (notifications).
package server

import com.google.gson.JsonObject

class ShellEndpoints(private val data: DataStore) {

    fun routes(router: Router) {
        // Schools of a parent organization, each with its sections and their filters.
        router.get("v1/p/{parent_organization_id}/schools.json") { request ->
            Reply.ok(array(data.where("schools", "parent_organization_id", request.param("parent_organization_id"))
                .map { it.without("parent_organization_id") }))
        }

        router.get("v1/organizations/{organization_id}/languages.json") { request ->
            val items = data.where("languages", "organizationId", request.param("organization_id"))
            Reply.ok(JsonObject().apply { add("items", array(items.map { it.without("organizationId") })) })
        }

        // The client id comes bare or as a urn ending in it.
        router.get("v1/clients/{client_id}/settings", signedIn = true) { request ->
            data.find("client_settings", request.param("client_id").substringAfterLast(':'))?.let { Reply.ok(it.without("id")) }
                ?: Reply.error(404, "No settings for client ${request.param("client_id")}.")
        }

        // The school's subscriptions: the data folder holds the one client this app is built for.
        router.get("v1/subscriptions") {
            data.rows("subscriptions").firstOrNull()?.let { Reply.ok(it) } ?: Reply.error(404, "No subscriptions.")
        }

        // Push groups; with a device_id each group tells whether that device is subscribed.
        router.get("v1/p/{parent_organization_id}/groups.json") { request ->
            val deviceId = request.query("device_id")
            val groups = data.where("groups", "parent_organization_id", request.param("parent_organization_id")).map { group ->
                group.without("parent_organization_id").apply { if (deviceId != null) addProperty("subscribed", subscribed(deviceId, group)) }
            }
            Reply.ok(JsonObject().apply { add("groups", array(groups)) })
        }

        router.post("v1/groups.json") { request ->
            val deviceId = request.query("device_id") ?: return@post Reply.error(422, "device_id is required.")
            val groupId = request.json().str("notification_group_id") ?: return@post Reply.error(422, "notification_group_id is required.")
            val group = data.find("groups", groupId) ?: return@post Reply.error(404, "No group $groupId.")
            if (!subscribed(deviceId, group)) {
                data.insert("group_subscriptions", JsonObject().apply {
                    addProperty("device_id", deviceId); addProperty("notification_group_id", groupId)
                })
            }
            Reply.created(toggled(group, deviceId, true))
        }

        router.delete("v1/groups/{notification_group_id}.json") { request ->
            val deviceId = request.query("device_id") ?: return@delete Reply.error(422, "device_id is required.")
            val group = data.find("groups", request.param("notification_group_id"))
                ?: return@delete Reply.error(404, "No group ${request.param("notification_group_id")}.")
            subscription(deviceId, group)?.let { data.delete("group_subscriptions", it.str("id")!!) }
            Reply.ok(toggled(group, deviceId, false))
        }

        // The signed-in guardian's wards; the first one is the app's default.
        router.get("v1/users/available_wards", signedIn = true) { request ->
            val wards = data.where("wards", "guardianId", request.user!!.str("id")).map { ward ->
                JsonObject().apply { listOf("id", "name", "subtitle").forEach { add(it, ward.get(it)) } }
            }
            Reply.ok(JsonObject().apply { add("wards", array(wards)) })
        }

        // The ward named by the Lms-Ward-Id header when it is one of the user's, else the user.
        router.get("v1/whoami", signedIn = true) { request ->
            Reply.ok(data.ward(request)?.without("guardianId", "subtitle") ?: request.user!!.without("password"))
        }

        // The first section list: a section's notifications, paged by page_no and page_size.
        router.get("v2/s/{section_id}/notifications.json") { request ->
            val page = data.where("notifications", "section_id", request.param("section_id"))
                .page(request.intQuery("page_no", 1), request.intQuery("page_size", 20))
            Reply.ok(JsonObject().apply {
                add("notifications", array(page.items.map { it.without("id", "section_id") }))
                add("meta", page.meta())
            })
        }
    }

    private fun subscription(deviceId: String, group: JsonObject) = data.rows("group_subscriptions").firstOrNull {
        it.str("device_id") == deviceId && it.str("notification_group_id") == group.str("id")
    }

    private fun subscribed(deviceId: String, group: JsonObject) = subscription(deviceId, group) != null

    private fun toggled(group: JsonObject, deviceId: String, subscribed: Boolean) = JsonObject().apply {
        add("group", group.without("parent_organization_id"))
        addProperty("device_id", deviceId)
        addProperty("subscribed", subscribed)
    }
}

/** The ward named by the request's Lms-Ward-Id header when it is one of the signed-in user's; else null. */
fun DataStore.ward(request: Request): JsonObject? =
    find("wards", request.headers["Lms-Ward-Id"] ?: "")?.takeIf { it.str("guardianId") == request.user!!.str("id") }
