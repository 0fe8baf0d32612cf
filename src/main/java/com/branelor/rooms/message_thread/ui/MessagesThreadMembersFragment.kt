/*
 * Shows the members of one message thread. onViewCreatedHook gives the view model the thread id
 * from navigation arguments. setupViews observes the view model's recipients into a MembersAdapter
 * on the recycler view and wires the toolbar's navigation button to a FragmentClickListener.
 */
package com.branelor.rooms.message_thread.ui

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.branelor.cleelumwa.R
import databinding.MessagesThreadMembersBinding
import app.ui.BaseViewModelFragment
import app.ui.BaseViewModel
import adapters.MembersAdapter
import app.listeners.ActionObserver
import navigation.FragmentClickListener
import messagethread.ui.MembersFragmentArgs as MessagesThreadMembersFragmentArgs
import messagethread.ui.MessagesThreadMembersViewModel

class MessagesThreadMembersFragment : BaseViewModelFragment<MessagesThreadMembersBinding>() {

    private val navArgs: MessagesThreadMembersFragmentArgs by navArgs()
    private val membersViewModel by viewModels<MessagesThreadMembersViewModel> { viewModelFactory }

    override fun onViewCreatedHook() {
        membersViewModel.setThreadId(navArgs.threadId)
    }

    override fun setupViews() {
        // A local adapter: once setupViews returns, only the observer and the recycler view hold
        // it.
        val adapter = MembersAdapter()

        // The observer is tied to viewLifecycleOwner, so recipient updates stop reaching the
        // adapter when the view is destroyed.
        membersViewModel.recipients.observe(viewLifecycleOwner, ActionObserver(adapter, 9))

        binding.recyclerView.adapter = adapter

        binding.toolbar.setNavigationOnClickListener(FragmentClickListener(this, 5))
    }

    override fun getLayoutResId(): Int {
        return R.layout.messages_thread_members_fragment
    }

    override fun getViewModel(): BaseViewModel {
        return membersViewModel
    }

    companion object {
        const val defaultPosition = 0
    }
}
