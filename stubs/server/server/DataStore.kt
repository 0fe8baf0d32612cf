// Stand-in for the school backend (no registry serves it): its database. Every *.json file of the data
// folder is one table (a JSON array of rows) or one record (a JSON object), named by the file name;
// they are read at start and kept in memory, so writes show in later reads until the server stops. Files
// (its files/ and images/ folders, and the bytes uploaded while it runs) are read by their path.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class DataStore(val folder: File) {
    private val tables = LinkedHashMap<String, JsonElement>()

    init {
        require(folder.isDirectory) { "No data folder at ${folder.absolutePath}" }
        folder.listFiles { f -> f.name.endsWith(".json") }!!.sortedBy { it.name }.forEach { file ->
            tables[file.nameWithoutExtension] = file.reader().use { JsonParser.parseReader(it) }
        }
    }

    @Synchronized
    fun rows(table: String): List<JsonObject> =
        (tables[table] as? JsonArray)?.map { it.asJsonObject } ?: emptyList()

    @Synchronized
    fun record(name: String): JsonObject? = tables[name] as? JsonObject

    fun find(table: String, id: String): JsonObject? = rows(table).firstOrNull { it.str("id") == id }

    fun where(table: String, field: String, value: String?): List<JsonObject> =
        rows(table).filter { it.str(field) == value }

    /** Adds a row; a row without an id gets the next number after the table's largest. */
    @Synchronized
    fun insert(table: String, row: JsonObject): JsonObject {
        val array = tables.getOrPut(table) { JsonArray() } as JsonArray
        if (!row.has("id")) {
            row.addProperty("id", (array.mapNotNull { it.asJsonObject.str("id")?.toLongOrNull() }.maxOrNull() ?: 0) + 1)
        }
        array.add(row)
        return row
    }

    /** Copies the given fields onto the row with this id; null when there is none. */
    @Synchronized
    fun update(table: String, id: String, changes: JsonObject): JsonObject? {
        val row = find(table, id) ?: return null
        changes.entrySet().filter { it.key != "id" }.forEach { (key, value) -> row.add(key, value) }
        return row
    }

    @Synchronized
    fun delete(table: String, id: String): Boolean {
        val array = tables[table] as? JsonArray ?: return false
        val row = array.firstOrNull { it.asJsonObject.str("id") == id } ?: return false
        return array.remove(row)
    }

    private val uploaded = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()

    /** Keeps the bytes uploaded to [path] (e.g. "uploads/12/file"). */
    fun putFile(path: String, bytes: ByteArray) {
        uploaded[path] = bytes
    }

    /** The bytes uploaded to [path], else the data folder's file there; null when there are none. */
    fun file(path: String): ByteArray? = uploaded[path] ?: File(folder, path).takeIf { it.isFile }?.readBytes()

    companion object {
        /** The data folder named by the system property school.data, else stubs/data. */
        fun defaultFolder(): File = File(System.getProperty("school.data") ?: "stubs/data")
    }
}

/** A field as a string (numbers and booleans in their JSON form); null when absent or JSON null. */
fun JsonObject.str(field: String): String? =
    get(field)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

/** A copy of the row without the given fields. */
fun JsonObject.without(vararg fields: String): JsonObject =
    deepCopy().also { copy -> fields.forEach { copy.remove(it) } }
