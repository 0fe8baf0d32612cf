/*
 * Serves two roles, a push token arrival and a toolbar menu click, and each role casts owner to
 * the type it needs. Calling a role whose type the owner lacks throws ClassCastException. A token
 * is registered together with the registrar's current registrationKey value. The filter item opens
 * FiltersBottomSheet with the posts mapped to filters and the selected id. Selection is wired to
 * FilterSelectHandler and dismissal to ClearFilterHandler.
 */
package app.observers

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.push.PushTokenRegistrar
import app.tasks.TokenListener
import com.branelor.app.live_feed.ui.LiveFeedFragment
import com.branelor.cleelumwa.R
import app.filters.FiltersBottomSheet

class FilterMenuClickListener(val owner: Any) : Toolbar.OnMenuItemClickListener, TokenListener {

    override fun onTokenReceived(token: String) {
        val registrar = owner as PushTokenRegistrar
        val value = registrar.registrationKey.value
        registrar.registerToken(value, token)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = owner as LiveFeedFragment
        when (item.itemId) {
            R.id.live_feed_filter -> {
                // -1 stands for no selected post.
                val selectedId = fragment.viewModel.selectedPostLive.value?.id ?: -1L
                val fragmentManager = fragment.childFragmentManager
                val liveFeedViewModel = fragment.viewModel
                // With no posts loaded, the sheet gets an empty filter array.
                val filters = liveFeedViewModel.postsLiveData.value?.map {
                    liveFeedViewModel.mapper.map(it.id, it.name)
                }?.toTypedArray() ?: emptyArray()
                FiltersBottomSheet().apply {
                    onFilterSelected = FilterSelectHandler(fragment)
                    onDismiss = ClearFilterHandler(fragment)
                    arguments = Bundle().apply {
                        putSerializable("filters", filters)
                        putLong("selected_filter_id", selectedId)
                    }
                    show(fragmentManager, FiltersBottomSheet::class.java.simpleName)
                }
            }
        }
        // Every item counts as handled, including ids other than the filter.
        return true
    }

}
