// Stand-in for the school backend (no registry serves it): the folder tree of a documents section.
// A folder comes with its sub-folders and files; folder 0 is the section's root; a search returns the
// section's files whose name matches, as one folder. files/<name> and images/<name> serve the data
// folder's file of that name.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class DocumentsEndpoints(private val data: DataStore) {

    fun routes(router: Router) {
        router.get("v2/s/[section_id]/documents.json") { request ->
            val rows = data.where("documents", "section_id", request.param("section_id"))
            val folderId = request.query("folder_id") ?: "0"
            val folder = if (folderId == "0") rows.firstOrNull { it.str("parent_id") == "0" }
                else rows.firstOrNull { it.str("id") == folderId && it.str("kind") == "folder" }
            val search = request.query("search")
            when {
                folder == null -> Reply.error(404, "no folder $folderId")
                !search.isNullOrBlank() -> Reply.ok(JsonObject().apply {
                    addProperty("id", -2)
                    addProperty("name", search.trim())
                    addProperty("child_file", true)
                    add("files", array(rows.filter { it.str("kind") == "file" }.search(search, "file_name")))
                })
                else -> Reply.ok(folder.entry().apply {
                    val children = rows.filter { it.str("parent_id") == folder.str("id") }
                    add("folders", array(children.filter { it.str("kind") == "folder" }.map { sub ->
                        sub.entry().apply { addProperty("item_count", rows.count { it.str("parent_id") == sub.str("id") }) }
                    }))
                    add("files", array(children.filter { it.str("kind") == "file" }))
                    addProperty("item_count", children.size)
                })
            }
        }

        for (folder in listOf("files", "images")) router.get("$folder/[name]") { request ->
            val name = request.param("name")
            data.file("$folder/$name")?.let { Reply.file(name, it) } ?: Reply.error(404, "no file $name")
        }
    }

    private fun JsonObject.entry() = without("section_id", "parent_id", "kind")

    private fun array(rows: List<JsonObject>) = JsonArray().also { a -> rows.forEach { a.add(it.entry()) } }
}
