package app.observers

import android.view.View
import androidx.lifecycle.Observer
import app.documents.DocumentsAdapter
import app.documents.model.DocumentsFolder
import com.branelor.materials.documents.ui.DocumentsFragment
import common.Resource

/**
 * One observer serving several screens; kind picks the branch and the types of target and value.
 * Kinds: 6 the documents list's open folder (its content, the breadcrumb tabs, the empty text).
 */
class FragmentObserver(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            6 -> with(target as DocumentsFragment) {
                // Loading and Error values are ignored; the list, tabs and spinner keep their
                // state.
                val folder = (value as? Resource.Success<*>)?.data as? DocumentsFolder ?: return
                (binding.recyclerView.adapter as DocumentsAdapter).submitList(folder.items)
                binding.emptyText.visibility = if (folder.items.isEmpty()) View.VISIBLE else View.GONE
                binding.progressBar.visibility = View.GONE
                // One tab a level of the back stack, the open folder's selected. The last index is
                // stored as the sort order first, so selecting its tab trims nothing.
                val viewModel = getDocumentsViewModel()
                val stack = viewModel.currentBackStack()
                val tabs = binding.tabLayout
                // Tabs are rebuilt each time. The false passed to addTab means adding selects
                // none.
                tabs.removeAllTabs()
                for (level in stack) {
                    // A level that is not a DocumentsFolder gets a tab without text.
                    tabs.addTab(tabs.newTab().setText((level as? DocumentsFolder)?.name), false)
                }
                viewModel.sortOrder.value = stack.size - 1
                // An empty stack gives index -1, which has no tab, so none is selected.
                tabs.getTabAt(stack.size - 1)?.select()
            }
        }
    }
}
