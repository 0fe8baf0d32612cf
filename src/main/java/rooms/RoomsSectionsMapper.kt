package rooms

import com.branelor.cleelumwa.R
import model.ClassTypeFilter

class RoomsSectionsMapper {
    /**
     * A type with no section of its own gets the stream's title; [selectedType] 0 marks none selected.
     */
    fun map(filter: ClassTypeFilter, selectedType: Int) = RoomSection(
        type = filter.type,
        title = when (filter.type) {
            // Type 3, the stream, has no branch of its own and takes the else branch.
            1 -> R.string.section_messages
            2 -> R.string.section_classwork
            4 -> R.string.section_class_info
            else -> R.string.section_stream
        },
        isSelected = filter.type == selectedType
    )
}
