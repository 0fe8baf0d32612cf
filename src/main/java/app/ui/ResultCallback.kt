package app.ui

/**
 * Carries a row's click handler to the images of its media pager: a tapped image reports all the
 * row's items and its position through [listener].
 */
class ResultCallback<T> {
    var onItemClick: (T, Int) -> Unit = { _, _ -> }

    /**
     * Reads onItemClick at click time, so a handler set after this listener was handed out still
     * receives the clicks.
     */
    val listener = Listener<T> { items, position -> onItemClick(items, position) }

    fun interface Listener<T> {
        fun onItemSelected(items: T, position: Int)
    }
}
