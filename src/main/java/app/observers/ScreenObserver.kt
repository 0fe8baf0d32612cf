/*
 * Acts as one LiveData observer for many screens, where caseId picks both the branch and the type
 * that owner is cast to. A mismatched owner throws ClassCastException, and every id outside 0 to 9
 * falls to ReportMessageFragment. Each branch casts the new value to the type it expects, so the
 * observed LiveData must carry that type. Branches show snackbars, tint the toolbar, pass paged
 * lists to adapters, navigate, set button text or feed state back into a view model.
 */
package app.observers

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import app.ui.handlers.ObserverDispatcher
import app.menu.schools.OrganizationInfoFragmentPlaceholder
import app.ui.showStatusSnackbar
import app.ui.showStatusSnackbarText
import app.ui.openMapsNavigation
import app.ui.getTintColor
import com.branelor.app.live_feed.ui.LiveFeedFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.cleelumwa.R
import athletics.model.AthleticsScoreSchedule
import content.NewsItem
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.forms_v2.ui.FormsV2ListFragment
import com.branelor.media.notifications.ui.NotificationsFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import messagethread.ui.MessagesThreadViewModel
import com.branelor.rooms.message_thread.ui.ReportMessageFragment

class ScreenObserver(val owner: Any, val caseId: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (caseId) {
            0 -> (owner as LiveFeedFragment).run {
                val selectedPost = t as NewsItem?
                val liveFeedViewModel = viewModel
                val filterId = selectedPost?.id
                val sourceFactory = liveFeedViewModel.liveFeedDataSourceFactory
                // The filter id is only written when it differs, but refresh runs on every
                // emission, so re-selecting the same post still reloads the feed.
                if (filterId != sourceFactory.filterId) {
                    sourceFactory.filterId = filterId
                }
                sourceFactory.refresh()
                // The filter item's background is fully opaque (255) with a post selected and
                // faint (25) without, and the icon tint switches to match.
                binding.toolbar.getChildAt(0).findViewById<View>(R.id.live_feed_filter)?.let {
                    it.setBackgroundResource(R.drawable.circle_menu_item_primary)
                    it.background.alpha = if (selectedPost != null) 255 else 25
                }
                binding.toolbar.menu.findItem(R.id.live_feed_filter).icon!!.setTint(
                    requireContext().getTintColor(
                        if (selectedPost != null) R.attr.colorOnPrimary else R.attr.colorPrimary
                    )
                )
            }
            1 -> (owner as MainActivity).run {
                showFragment(OrganizationInfoFragmentPlaceholder())
            }
            2 -> (owner as SubmitAssignmentFragment).run {
                val position = t as Int?
                if (position != -1) {
                    val navController = binding.root.findNavController()
                    // A missing attachment list is sent as an empty array.
                    val attachments = submitAssignmentViewModel.attachments.value ?: emptyList()
                    val bundle = Bundle()
                    bundle.putParcelableArray("attachments", attachments.toTypedArray())
                    bundle.putInt("position", position!!)
                    navController.navigate(R.id.attachment_graph, bundle, null, null)
                    submitAssignmentViewModel.updatePosition(-1)
                }
            }
            3 -> (owner as ViewAssignmentFragment).run {
                val text = t as Int
                binding.root.showStatusSnackbar(text, true)
            }
            4 -> (owner as LoginFragment).run {
                val text = t as String
                binding.root.showStatusSnackbarText(text, true)
            }
            5 -> (owner as AthleticsFragment).run {
                val directionNavigation = t as AthleticsScoreSchedule
                requireContext().openMapsNavigation(
                    directionNavigation.latitude,
                    directionNavigation.longitude
                )
            }
            // Cases 6 and 7 pass each new paged list straight to the adapter, which diffs it
            // against the current one.
            6 -> (owner as FormsV2ListFragment).run {
                (adapter as PagedListAdapter<Any, *>).submitList(t as PagedList<Any>?)
            }
            7 -> (owner as NotificationsFragment).run {
                (adapter as PagedListAdapter<Any, *>).submitList(t as PagedList<Any>?)
            }
            8 -> (owner as MessagesThreadFragment).run {
                val sendStatus = t as MessagesThreadViewModel.SendStatus?
                // Reset once; setting it again from this observer would dispatch it to itself without end.
                if (sendStatus != MessagesThreadViewModel.SendStatus.Reset) threadViewModel.messageStatus.value = MessagesThreadViewModel.SendStatus.Reset
                when (sendStatus) {
                    MessagesThreadViewModel.SendStatus.Success -> binding.root.showStatusSnackbarText(getString(R.string.flag_successfully_removed), false)
                    MessagesThreadViewModel.SendStatus.Error -> binding.root.showStatusSnackbarText(getString(R.string.flag_fail_removed), true)
                    else -> {}
                }
            }
            9 -> (owner as MessagesThreadViewModel).run {
                // Each emission adds recipientQuery as a source of filteredRecipients, observed by
                // an ObserverDispatcher for case 11.
                filteredRecipients.addSource(recipientQuery, ObserverDispatcher(this, 11))
            }
            else -> (owner as ReportMessageFragment).run {
                // The value is cast to a non-null Boolean, so a null value throws here.
                val submittingReport = t as Boolean
                if (submittingReport) {
                    binding.submitButton.text = getString(R.string.submitting_report)
                } else {
                    binding.submitButton.text = getString(R.string.submit_report)
                }
            }
        }
    }

}
