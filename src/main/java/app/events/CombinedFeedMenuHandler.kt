/*
 * Serves as three unrelated callbacks whose meaning depends on what owner really is: a Crashlytics
 * deferred handler, a task continuation and a toolbar menu listener. Each method casts owner to
 * the type its role needs, so an instance works only in the role that matches the owner it was
 * built with, and any other call throws ClassCastException.
 */
package app.events

import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.cleelumwa.R
import filter.FilterDialogFragment
import com.google.firebase.crashlytics.internal.common.Utils

class CombinedFeedMenuHandler(val owner: Any) : Toolbar.OnMenuItemClickListener, com.google.firebase.inject.Deferred.DeferredHandler<com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent>, com.google.android.gms.tasks.Continuation<Any?, Any?> {

    override fun handle(provider: com.google.firebase.inject.Provider<com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent>) {
        val holder = owner as com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        holder.availableNativeComponent.set(provider.get())
    }

    override fun then(task: com.google.android.gms.tasks.Task<Any?>): Any? {
        @Suppress("UNCHECKED_CAST") val callback = owner as com.google.android.gms.tasks.TaskCompletionSource<Any?>
        val executor = Utils.TASK_CONTINUATION_EXECUTOR_SERVICE
        // The outcome of task is forwarded to the completion source: its result on success, its
        // exception otherwise. The continuation itself always returns null.
        if (task.isSuccessful) {
            callback.setResult(task.result)
        } else {
            val e = task.exception!!
            callback.setException(e)
        }
        return null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = owner as CombinedFeedFragment
        if (item.itemId == R.id.live_feed_filter){
            // With no filter list or no current selection, the dialog gets an empty array and id
            // -1. Choosing a filter selects it, and the second callback clears the selection with
            // null.
            FilterDialogFragment.showDialog(
                fragment.parentFragmentManager,
                "Select Filter",
                fragment.viewModel.filterItems.value?.toTypedArray() ?: emptyArray(),
                fragment.viewModel.selectedFilter.value?.id?:-1L,
                {filter->fragment.viewModel.selectFilter(filter)},
                {fragment.viewModel.selectFilter(null)}
            )
        }
        // The click is reported as handled for every item, not only the filter item.
        return true
    }
}
