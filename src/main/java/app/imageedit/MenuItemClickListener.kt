package app.imageedit

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import com.branelor.cleelumwa.R
import com.branelor.materials.documents.ui.DocumentsDetailFragment

/**
 * One menu listener serving several screens; kind picks the branch and the target's type.
 * Kinds: 1 the document viewer's "more" item (opens the document's actions sheet).
 */
class MenuItemClickListener(val target: Any, val kind: Int) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            1 -> with(target as DocumentsDetailFragment) {
                // Other items are left to other handlers.
                if (item.itemId != R.id.menu_more) return false
                val bundle = Bundle()
                // The actions sheet gets the file as a Serializable under "file".
                bundle.putSerializable("file", getFileArgs().file)
                findNavController().navigate(R.id.action_documentsDetailFragment_to_documentsBottomSheetDialog, bundle)
                return true
            }
        }
        // Kinds without a branch consume nothing.
        return false
    }
}
