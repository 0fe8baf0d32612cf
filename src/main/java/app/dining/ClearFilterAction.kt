/*
 * Callable that clears the dining filter by passing a null id, which matches no filter.
 */
package app.dining

import com.branelor.media.dining.ui.DiningFragment

class ClearFilterAction(private val target: DiningFragment) : () -> Unit {

    override fun invoke() {
        with(target) {
            viewModel.selectFilterById(null)
        }
    }
}
