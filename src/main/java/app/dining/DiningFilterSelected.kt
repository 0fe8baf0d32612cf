/*
 * Selects the dining filter that matches the given id.
 */
package app.dining

import com.branelor.media.dining.ui.DiningFragment

/**
 * Handles the onFilterSelected event.
 */
class DiningFilterSelected(private val target: DiningFragment) : (Any?) -> Unit {

    override fun invoke(filterId: Any?) {
        with(target) {
            // The value must be a non-null Number, and it is widened to Long.
            viewModel.selectFilterById((filterId as Number).toLong())
        }
    }
}
