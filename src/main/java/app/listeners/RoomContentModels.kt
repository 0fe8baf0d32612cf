/*
 * Groups room content models: RoomType maps each room kind to its string keys, and Content holds
 * the class, thread and resource ids read by Gson.
 */
package app.listeners

import com.google.gson.annotations.SerializedName

class RoomContentModels {
    enum class RoomType(vararg types: String) {
        CHAT("rooms_chat"),
        CLASSWORK("rooms_classwork"),
        STREAM("rooms_announcement");

        /**
         * Each constant passes one key, so values has one entry.
         */
        val values: List<String> = listOf(*types)

        companion object
    }

    data class Content(
            @SerializedName("class_id") val classId: String,
            @SerializedName("chat_thread_id") val threadId: String,
            @SerializedName("resource_id") private val resourceId: String
    )
}
