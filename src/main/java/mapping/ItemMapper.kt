package mapping

import model.IdName

/**
 * Turns the filters of a section's list into the id and label pairs the filter sheet shows.
 */
class ItemMapper {
    fun toIdName(id: Long, name: String) = IdName(id, name)
}
