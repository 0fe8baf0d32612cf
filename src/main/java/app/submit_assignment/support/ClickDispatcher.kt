/*
 * Routes one shared click listener to many screens: the integer type given at construction picks a
 * branch, and target is cast to the class that branch expects. Branches toggle a history row's
 * attachments, clear attachments, open an attachment picker, check and return a typed link, run a
 * plain callback, copy a document link, share a news article, or open a multi-select dialog for
 * team sports or organizations. Any type other than 0 through 7 falls to the settings branch. A
 * target that doesn't match its type throws ClassCastException on click, not when the listener is
 * built.
 */
package app.submit_assignment.support

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import athleticsui.GradesSelectedListener
import attachments.AssignmentsScreen
import attachments.InsertLinkDialog
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import com.branelor.cleelumwa.R
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.branelor.media.settings.ui.SettingsFragment
import app.ui.showStatusSnackbar
import multiselect.DefaultCancelAction
import multiselect.DefaultDismissAction
import multiselect.MultiSelectDialog
import picker.openAttachmentPicker
import selection.ModuleIdentifierUI
import settingsui.OrganizationsSelectedListener
import java.io.Serializable

/**
 * target is kept untyped, so pairing it with the right type is up to the caller; nothing checks
 * the pairing until onClick runs.
 */
class ClickDispatcher(
    val target: Any,
    val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> with(target as AttachmentViewHolder) {
                toggleAttachments()
            }
            1 -> with(target as ViewAssignmentFragment) {
                clearAttachments()
            }
            2 -> with(target as AssignmentsScreen) {
                // The picker allows exactly one item and offers no camera option.
                openAttachmentPicker(allowCamera = false, allowMultiple = false,
                    maxSelection = 1, requestCode = 1234)
            }
            3 -> with(target as InsertLinkDialog) {
                if (URLUtil.isNetworkUrl(binding.insertLinkInputField.text.toString())) {
                    // When onLinkChosen is null, the link is not reported but the dialog still
                    // dismisses.
                    onLinkChosen?.invoke(binding.insertLinkInputField.text.toString())
                    dismiss()
                } else {
                    binding.insertLinkInputField.setError(true)
                    binding.root.showStatusSnackbar(R.string.link_error, true)
                }
            }
            // Any function taking no arguments works as target here; the cast is only exercised on
            // click.
            4 -> with(target as () -> Unit) {
                invoke()
            }
            5 -> with(target as DocumentsBottomSheetDialog) {
                val clipboard = requireActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip's label is the copy-link string and its text is the file URL from the
                // dialog's arguments.
                val clip = ClipData.newPlainText(requireContext().getString(R.string.copy_link), getFileArgs().file.url)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(requireContext(),R.string.copy_link, Toast.LENGTH_SHORT).show()
            }
            6 -> with(target as AthleticsFragment) {
                val fragmentManager = childFragmentManager
                val title = getString(R.string.choose_team_sport)
                // Each grade's text and value become one identifier; a null LiveData value gives
                // an empty array instead of failing.
                val items = getViewModel()
                    .availableGrades.value?.map { getViewModel().moduleIdentifier.buildIdentifier(it.text, it.value) }?.toTypedArray() ?: emptyArray<ModuleIdentifierUI>()
                val selectedItems = getViewModel()
                    .gradeFilterPlaceHolder.value?.map { getViewModel().moduleIdentifier.buildIdentifier(it.text, it.value) }?.toTypedArray() ?: emptyArray<ModuleIdentifierUI>()

                val listener = GradesSelectedListener(this)

                val dialog = MultiSelectDialog<ModuleIdentifierUI>()
                dialog.onCancel = DefaultCancelAction
                dialog.onConfirm = listener
                dialog.onDismiss = DefaultDismissAction
                val bundle = Bundle()
                bundle.putString("title", title)
                // Kotlin arrays are Java arrays and therefore Serializable, so this cast and the
                // next one succeed.
                bundle.putSerializable("items", items as Serializable)
                bundle.putSerializable("selected_items", selectedItems as Serializable)
                bundle.putBoolean("single_selection", false)
                // This is the only bundle value that differs from the settings branch, which
                // passes true.
                bundle.putBoolean("min_one_selected", false)
                bundle.putBoolean("list_headers", false)
                bundle.putBoolean("is_search_active", false)
                dialog.arguments = bundle
                // Using childFragmentManager nests the dialog inside this fragment.
                dialog.show(fragmentManager, "javaClass")
            }
            7 -> with(target as NewsDetailsDialogFragment) {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, newsArticle.link)
                    putExtra(Intent.EXTRA_TITLE, newsArticle.title)
                    type = "text/plain"
                }
                val shareIntent = Intent.createChooser(sendIntent, null)
                // Disabling the button before launching the chooser makes further taps on it do
                // nothing.
                fab.isEnabled = false
                // Because this is the fragment's own startActivityForResult, the chooser's result
                // comes back to this fragment under request code 111.
                startActivityForResult(shareIntent, 111)
            }
            else -> with(target as SettingsFragment) {
                val parentFragmentManager = parentFragmentManager
                val title = resources.getString(R.string.settings_my_organizations)
                // The items come from iterableItems and the preselected entries from noneList; the
                // view model converts both to identifier arrays.
                val items = viewModel.toIdentifierArray(viewModel.iterableItems)
                val checked = viewModel.toIdentifierArray(viewModel.noneList)

                val listener = OrganizationsSelectedListener(this)

                val dialog = MultiSelectDialog<ModuleIdentifierUI>()
                dialog.onCancel = DefaultCancelAction
                dialog.onConfirm = listener
                dialog.onDismiss = DefaultDismissAction
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putSerializable("items", items as Serializable)
                bundle.putSerializable("selected_items", checked as Serializable)
                bundle.putBoolean("single_selection", false)
                bundle.putBoolean("min_one_selected", true)
                bundle.putBoolean("list_headers", false)
                bundle.putBoolean("is_search_active", false)
                dialog.arguments = bundle
                // This branch uses the parent fragment manager, whereas the sports branch uses the
                // child manager.
                dialog.show(parentFragmentManager, "javaClass")
            }
        }
    }
}
