package app.sorting

/** An item that sorts by its key; a null key sorts first. */
interface SortableItem {
    /**
     * Nullable; items without a key sort ahead of every keyed item.
     */
    val sortKey: String?
}
