/*
 * Routes LiveData updates from several screens through one Observer, where the kind fixed at
 * construction picks the branch and target is cast to the screen or view model that branch
 * updates. Each branch also casts the incoming value to the type it expects, so a kind paired with
 * the wrong target or value type fails with ClassCastException. Kinds 0 to 7 each have their own
 * branch, and any other kind falls through to the streams badge branch. Branches write to views or
 * LiveData values directly, so onChanged has to run on the main thread.
 */
package app.events

import android.text.SpannableStringBuilder
import android.util.Base64
import androidx.lifecycle.Observer
import app.badge.Badge
import app.layout.binding.CombinedFeedBinding
import app.layout.binding.MainBinding
import app.databinding2.ArticleBinding
import app.rooms.databinding.MessagesThreadBinding
import app.assessment.binding.StreamsBinding
import app.documents.DocumentsListViewModel
import app.ui.showStatusSnackbar
import attachments.AssignmentsScreen
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.auth.login.ui.TermsOfUseFragment
import com.branelor.cleelumwa.R
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import com.branelor.rooms.message_thread.ui.models.RecipientUI
import com.branelor.rooms.streams.ui.StreamsFragment
import com.google.android.material.chip.Chip
import app.imageedit.ImageEdit
import imageeditor.ImageEditorBinding
import androidx.paging.PagedList
import app.common.model.IdentifiedItem
import app.documents.model.MediaItemUI
import messagethread.ui.RecipientChipClickListener
import organizationdata.OrganizationInfo

import common.Resource
import settingsbinding.SettingsBinding
import java.io.StringReader
import java.util.Arrays
import java.util.LinkedHashSet

/**
 * Observer shared by several screens; [kind] selects which screen's handler runs
 * and [target] is the screen or view model it acts on.
 */
class ObserverDispatcher(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val outer = target as CombinedFeedFragment
                @Suppress("UNCHECKED_CAST")
                val list = value as PagedList<IdentifiedItem>
                // Each new paged list is submitted to the adapter, and the list is then scrolled
                // back to the first row.
                outer.adapter.submitList(list)
                  val bind = outer.binding
                  bind.recyclerView.scrollToPosition(0)
                    
            }
            1 -> {
                val outer = target as MainActivity
                val it = value as OrganizationInfo
                val binding = outer.binding
                binding.modeSwitch.setOrganizationAlias(it.alias)
                
            }
            2 -> {
                val outer = target as AssignmentsScreen
                val it = value as Int
                val binding = outer.binding
                // The message text is refreshed from the view model's current message, a status
                // snackbar for the int value is shown on the dialog's window, and the dialog
                // becomes cancelable.
                binding.messageText.text = outer.viewModel.message.value
                outer.dialog?.window?.decorView?.showStatusSnackbar(it,true)
                outer.isCancelable = true
                
            }
            3 -> {
                val outer = target as TermsOfUseFragment
                val content = value as String
                val document = org.jsoup.Jsoup.parse(content)
                // Append the width rule to every style element in the head; it is parsed as a fragment
                // in the context of each head style element (raw text, so kept as literal CSS) and
                // appended after that element's existing children.
                for (style in document.head().select("style")) {
                    style.append("body{max-width:95%}")
                }
                // Drop the "c20" class from the body; if that leaves no classes, the class attribute is
                // removed entirely.
                document.body().removeClass("c20")
                val fixedHtml = document.outerHtml()
                // The edited HTML is passed as base64 so that loadData does not treat characters
                // such as '#' or '%' in the markup as URL syntax. NO_PADDING leaves off the
                // trailing '=' characters.
                val binary = Base64.encodeToString(
                    fixedHtml.toByteArray(Charsets.UTF_8),
                    Base64.NO_PADDING
                )
                val binding = outer.binding
                binding.webView.loadData(binary, "text/html; charset=utf-8", "base64")
                
            }
            4 -> {
                val outer = target as ImageEditorActivity
                // A null edit state leaves the description field untouched. Otherwise the field's
                // text is replaced with the state's description.
                val state = value as ImageEdit?
                state?.let {
                    val binding = outer.binding as ImageEditorBinding
                    binding.descriptionInput.text = SpannableStringBuilder(it.imageDescription)
                }
                
            }
            5 -> {
                val outer = target as DocumentsListViewModel
                val resource = value as Resource<*>
                if (resource is Resource.Success<*>) {
                    // A Success is assumed to carry a MediaItemUI. Any other resource is cast
                    // unchecked to Resource<MediaItemUI> and stored as the selection unchanged.
                    val doc = resource.data as MediaItemUI
                    // The document is pushed on the back stack and posted as selected with its
                    // own id.
                    outer.backStack.postValue(mutableListOf(doc))
                    // Unlike these assignments, the back stack goes through postValue, so its
                    // observers see the change on a later main-thread pass.
                    outer.selectedDocumentId.value = doc.id
                    outer.currentSelection.value = Resource.Success(doc)
                } else {
                    outer.currentSelection.value = resource as Resource<MediaItemUI>
                }
                
                // Loading stays true only while Loading; a Success or an Error turns it off.
                outer.loading.value = resource !is Resource.Error<*> && resource !is Resource.Success<*>
                
            }
            6 -> {
                val outer = target as SettingsFragment
                val schools = value as List<*>
                // The size serves both as the plural quantity and as the format argument, so 1
                // school selects the singular form, while 3 selects the plural with 3 filled in.
                val count = schools.size
                (outer.binding as SettingsBinding).schoolCountText.text = outer.resources.getQuantityString(R.plurals.school_count, count, count)
                
            }
            7 -> {
                val outer = target as MessagesThreadFragment
                // A null recipient list changes nothing, not even the query field.
                val recipients = value as List<RecipientUI>?
                if (recipients != null) {
                recipients.forEach { recipient ->
                  outer.binding.let { bind ->
                      var isExist = false
                      val existingChipCount = bind.chipGroup.childCount
                      // Chips are matched to recipients by a tag holding the recipient id, scanned
                      // linearly, so a recipient already shown is not added twice. Chips whose
                      // recipient has left the list are not removed. With chips for ids 3 and 5
                      // and recipients 5 and 7, only a chip for 7 is added.
                      for (i in 0 until existingChipCount) {
                          val existingChip = bind.chipGroup.getChildAt(i) ?: throw IndexOutOfBoundsException()
                          if (existingChip.tag == recipient.id) {
                              isExist = true
                              break
                          }
                      }
                      if (!isExist) {
                          // The chip is inflated without attaching, so it can be configured,
                          // including its close-icon listener, before addView places it at the end
                          // of the group.
                          val chip = (outer.layoutInflater.inflate(
                              R.layout.input_chip,
                              outer.binding.chipGroup,
                              false
                          ) as Chip).apply {
                              tag = recipient.id
                              text = recipient.fullName
                              isClickable = false
                              isCheckable = false
                              setOnCloseIconClickListener(
                                  RecipientChipClickListener(
                                      outer,
                                      recipient,
                                      this
                                  )
                              )
                          }
                          bind.chipGroup.addView(chip)
                      }
                  }
                }
                // Once all recipients are processed, the query field is emptied, loses its hint
                // and gives up focus.
                outer.binding.recipientQueryEdit.apply {
                    hint = ""
                    setText("")
                    clearFocus()
                }
                }
                
            }
            else -> {
                // Any kind outside 0 to 7 lands here, showing the badge count as a plural post
                // count.
                val outer = target as StreamsFragment
                val badge = value as Badge
                val it = badge.count
                (outer.binding as StreamsBinding).postCountText.text = outer.resources.getQuantityString(R.plurals.post_count, it, it)
            }
        }
    }
}
