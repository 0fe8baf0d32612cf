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
import f1.l_2
import media.MediaItemUI
import messagethread.ui.RecipientChipClickListener
import organizationdata.OrganizationInfo
import qq.m_2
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
    /**
     * Each branch casts target and value to the types for its kind; a mismatch throws
     * ClassCastException. Any kind above 7 is treated as the streams badge.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val outer = target as CombinedFeedFragment
                val list = value as l_2
                outer.adapter.m(list)
                  val bind = outer._binding as CombinedFeedBinding
                  // After a new list is submitted, the feed is moved back to the first position.
                  bind.feedList.g0(0)
                    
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
                binding.messageText.text = outer.viewModel.message.d()
                outer.C0?.window?.decorView?.showStatusSnackbar(it,true)
                // The snackbar only shows when the owning dialog still has a window.
                outer.v0(true)
                
            }
            3 -> {
                val outer = target as TermsOfUseFragment
                val content = value as String
                val treeBuilder = qq.c_2()
                // Parses the whole terms text as an HTML document so it can be edited before
                // display.
                treeBuilder.c(StringReader(content), "", qq.f_2.l(), qq.g_2.c_4)
                treeBuilder.g()
                val document = treeBuilder.c_4
                // Append the width rule to every style element in the head
                for (style in document.X("head", document).U("style")) {
                    val baseUri = style.A
                    val fragmentBuilder = qq.c_2()
                    val errors = qq.f_2.l()
                    val settings = qq.g_2.c_4
                    fragmentBuilder.k = qq.d_2.Initial
                    // The extra rule caps the body at 95% width; it is parsed as a fragment in the
                    // context of each head style element and appended after that element's
                    // existing children.
                    fragmentBuilder.c(StringReader("body{max-width:95%}"), baseUri, errors, settings)
                    fragmentBuilder.p = style
                    fragmentBuilder.v = true
                    if (style.z() != null) {
                        fragmentBuilder.c_4.E = style.z().E
                    }
                    val tagName = style.w.a
                    // The tokenizer state follows the context element's tag; for style this is raw
                    // text, so the rule is kept as literal CSS.
                    if (nq.f_2.b(tagName, "title", "textarea")) {
                        fragmentBuilder.b.c = m_2.Rcdata
                    } else if (nq.f_2.b(tagName, "iframe", "noembed", "noframes", "style", "xmp")) {
                        fragmentBuilder.b.c = m_2.Rawtext
                    } else if (tagName == "script") {
                        fragmentBuilder.b.c = m_2.ScriptData
                    } else if (tagName == "noscript") {
                        fragmentBuilder.b.c = m_2.Data
                    } else if (tagName == "plaintext") {
                        fragmentBuilder.b.c = m_2.Data
                    } else {
                        fragmentBuilder.b.c = m_2.Data
                    }
                    val root: pq.m_2 = pq.i_2(qq.i_2.a("html", settings), baseUri, null)
                    fragmentBuilder.c_4.F(root)
                    (fragmentBuilder.d as ArrayList<Any?>).add(root)
                    fragmentBuilder.O()
                    val parents = rq.b_2()
                    pq.i_2.E(style, parents)
                    // The style element and its ancestors are searched for the first form-typed
                    // node, which becomes the fragment's form context.
                    parents.add(0, style)
                    for (parent in parents) {
                        if (parent is pq.k_2) {
                            fragmentBuilder.o = parent
                            break
                        }
                    }
                    fragmentBuilder.g()
                    val children = root.k()
                    val nodes = children.toTypedArray<pq.m_2>()
                    val childNodes = style.p()
                    for (node in nodes) {
                        style.D(node)
                        childNodes.add(node)
                        // Each appended node records its index among the style element's children.
                        node.v = childNodes.size - 1
                    }
                }
                // Drop the "c20" class from the body
                val body = document.X("body", document)
                // Class names are split, de-duplicated and kept in order; empty entries from extra
                // whitespace are dropped.
                val classNames = pq.i_2.C.split(body.b("class").trim())
                val classes: MutableSet<String> = LinkedHashSet(Arrays.asList(*classNames))
                classes.remove("")
                classes.remove("c20")
                // If removing c20 leaves no classes, the class attribute is removed entirely
                // instead of being set to an empty string.
                if (classes.isEmpty()) {
                    val attributes = body.e()
                    val index = attributes.B("class")
                    if (index != -1) {
                        attributes.E(index)
                    }
                } else {
                    body.e().D("class", nq.f_2.f(classes, " "))
                }
                val fixedHtml = document.O()
                // The HTML is passed base64-encoded so that characters such as # and % in the
                // markup reach the WebView unchanged.
                val binary = Base64.encodeToString(
                    fixedHtml.toByteArray(np.a_2.b),
                    Base64.NO_PADDING
                )
                val binding = outer.binding
                binding.webView.loadData(binary, "text/html; charset=utf-8", "base64")
                
            }
            4 -> {
                val outer = target as ImageEditorActivity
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
                    val doc = resource.data as MediaItemUI
                    // The id is overwritten with -1 before the document is pushed on the back
                    // stack and posted as selected, so the selected id is always -1 here.
                    doc.id = -1L
                    outer.backStack.l(c.f_2.o(doc))
                    outer.selectedDocumentId.j(doc.id)
                    outer.currentSelection.j(Resource.Success(doc))
                } else {
                    // Loading and error states are passed through as the current selection.
                    outer.currentSelection.j(resource)
                }
                
                // Loading stays true for Success as well as Loading; only an Error turns it off.
                outer.loading.j(resource !is Resource.Error<*>)
                
            }
            6 -> {
                val outer = target as SettingsFragment
                val schools = value as List<*>
                // The count is passed both to choose the plural form and as its format argument.
                val count = schools.size
                (outer._binding as SettingsBinding).schoolCountText.text = outer.C().getQuantityString(R.plurals.school_count, count, count)
                
            }
            7 -> {
                val outer = target as MessagesThreadFragment
                val recipients = value as List<RecipientUI>?
                if (recipients != null) {
                recipients.forEach { recipient ->
                  outer.binding.let { bind ->
                      var isExist = false
                      val existingChipCount = bind.chipGroup.childCount
                      // Chips carry the recipient id as their tag; a recipient whose id already
                      // has a chip is not added again, so repeated emissions do not duplicate
                      // chips.
                      for (i in 0 until existingChipCount) {
                          val existingChip = bind.chipGroup.getChildAt(i) ?: throw IndexOutOfBoundsException()
                          if (existingChip.tag == recipient.id) {
                              isExist = true
                              break
                          }
                      }
                      if (!isExist) {
                          val chip = (outer.layoutInflater.inflate(
                              R.layout.input_chip,
                              outer.binding.chipGroup,
                              false
                          ) as Chip).apply {
                              tag = recipient.id
                              text = recipient.fullName
                              isClickable = false
                              isCheckable = false
                              // Closing a chip is handled by a listener given the fragment, the
                              // recipient and the chip itself.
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
                outer.binding.recipientQueryEdit.apply {
                    // The input is cleared and unfocused only when the list is not null.
                    hint = ""
                    setText("")
                    clearFocus()
                }
                }
                
            }
            else -> {
                val outer = target as StreamsFragment
                val badge = value as Badge
                // The count is used for both plural selection and the displayed number.
                val it = badge.count
                (outer._binding as StreamsBinding).postCountText.text = outer.C().getQuantityString(R.plurals.post_count, it, it)
            }
        }
    }
}
