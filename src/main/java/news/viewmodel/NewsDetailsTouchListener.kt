package news.viewmodel

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * While a finger is on the article's page, dragging scrolls the page rather than the sheet.
 */
class NewsDetailsTouchListener(private val fragment: NewsDetailsDialogFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Sheet dragging is off while the finger is down and back on at release or cancel.
        val released = event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL
        (fragment.dialog as? BottomSheetDialog)?.behavior?.isDraggable = released
        // False lets the page itself still receive the event and scroll.
        return false
    }
}
