/*
 * Gives each list item SPACING on both sides. The item for which ListUtils.isFirst holds gets no
 * left space, and the last item gets no right space.
 */
package messaging

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.dpToPx
import common.ListUtils

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = SPACING
        outRect.left = SPACING
        // Because of the else-if, a single item that passes isFirst loses only its left space and
        // keeps SPACING on the right. If the adapter is null, the last-item test compares against
        // null and fails.
        if (ListUtils.isFirst(parent.getChildAdapterPosition(view))) {
            outRect.left = 0
        } else if (parent.getChildAdapterPosition(view) == parent.adapter?.itemCount?.minus(1)) {
            // the last item gets no right spacing
            outRect.right = 0
        }
    }

    companion object {
        val SPACING = dpToPx(6)
    }
}
