/*
 * Forwards a chosen filter id to selectPost and serves as the filter sheet's selection action.
 */
package app.observers

import com.branelor.app.live_feed.ui.LiveFeedFragment

class FilterSelectHandler(val fragment: LiveFeedFragment) : (Long) -> Unit {

    override fun invoke(selectedId: Long) {
        fragment.viewModel.selectPost(selectedId)
    }

}
