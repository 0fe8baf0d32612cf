/*
 * Orders sortable items by sortKey; compareValues puts null keys first.
 */
package app.sorting

class ItemComparator<T : SortableItem> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(a.sortKey, b.sortKey)
}
