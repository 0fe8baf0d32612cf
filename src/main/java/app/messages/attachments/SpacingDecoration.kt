/*
 * Gives each row of a RecyclerView a gap of spacing pixels above and below, and removes the top
 * gap from the row whose normalized adapter position is 0.
 */
package app.messages.attachments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.dpToPx
import app.util.normalizePosition

class SpacingDecoration : RecyclerView.ItemDecoration() {

    companion object {
        val spacing = dpToPx(6)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Both sides start at spacing, so two neighbouring rows end up twice that distance apart.
        outRect.bottom = spacing
        outRect.top = spacing

        if (parent.getChildAdapterPosition(view).normalizePosition() == 0) {
            outRect.top = 0
        } else if (parent.getChildAdapterPosition(view) == parent.adapter?.itemCount) {
            outRect.bottom = 0
        }
    }
}
