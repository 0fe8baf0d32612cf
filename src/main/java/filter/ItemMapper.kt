package filter

import model.IdName

/**
 * Turns a section's filter into the entry the filter dialogs list.
 */
class ItemMapper {
    fun map(id: Long, name: String) = IdName(id, name)
}
