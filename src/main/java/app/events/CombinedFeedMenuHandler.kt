package app.events

import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.cleelumwa.R
import filter.FilterDialogFragment
import vk.i0_2

class CombinedFeedMenuHandler(val owner: Any) : Toolbar.OnMenuItemClickListener, ol.a_2.a_3, vi.a_2 {

    override fun c(provider: ol.b_2) {
        // The owner type depends on which interface is being invoked; each override casts it to
        // what that callback needs.
        val holder = owner as sk.c_2
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        holder.b.set(provider.get() as sk.a_2)
    }

    override fun e(task: vi.g_2): Any? {
        val callback = owner as vi.h_2
        val executor = i0_2.a
        // A successful task passes its result to the callback; otherwise its exception is handed
        // on. Always returns null.
        if (task.m()) {
            callback.b(task.i())
        } else {
            val e = task.h()
            callback.a(e)
        }
        return null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = owner as CombinedFeedFragment
        // Only the filter item opens the dialog, but every click is reported as handled.
        if (item.itemId == R.id.live_feed_filter){
            FilterDialogFragment.showDialog(
                fragment.parentFragmentManager,
                "Select Filter",
                fragment.viewModel.filterItems.value?.toTypedArray() ?: emptyArray(),
                fragment.viewModel.selectedFilter.value?.id?:-1L,
                {filter->fragment.viewModel.selectFilter(filter)},
                {fragment.viewModel.selectFilter(null)}
            )
        }
        return true
    }
}
