/*
 * Clears the live feed selection with selectPost(null) and serves as the filter sheet's dismiss
 * action.
 */
package app.observers

import com.branelor.app.live_feed.ui.LiveFeedFragment

class ClearFilterHandler(val fragment: LiveFeedFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.selectPost(null)
    }

}
