package selection

/**
 * An entry of a list the user picks from.
 */
data class SelectableItem(@JvmField val id: Long)
