package selectionlist

/**
 * A list of selectable items; its listener hears each item checked or unchecked.
 */
class SelectableItemAdapter {
    /**
     * Called with the id of the changed item and its new state.
     */
    fun interface ItemSelectionListener {
        /**
         * checked is true when the item was ticked and false when it was cleared.
         */
        fun onItemChecked(id: Long, checked: Boolean)
    }
}
