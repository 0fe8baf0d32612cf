package news.viewmodel

import android.content.DialogInterface
import app.menu.schools.ActionRunnable
import app.submit_assignment.support.ClickDispatcher
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Once the article's sheet shows: it opens fully, and its share button shares the article and
 * keeps the end of the article clear of itself.
 */
class NewsDetailsShowListener(private val fragment: NewsDetailsDialogFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Read from the binding when the sheet shows, so the binding must already be inflated.
        fragment.fab = fragment.binding.shareFab
        fragment.fab.setOnClickListener(ClickDispatcher(fragment, 7))
        // Posted to the fab, so it runs after onShow returns rather than during it.
        fragment.fab.post(ActionRunnable(fragment, 1))
    }
}
