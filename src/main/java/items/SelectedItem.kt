package items

/** The item chosen in a SelectionFragment. */
data class SelectedItem(@JvmField val id: Long)
