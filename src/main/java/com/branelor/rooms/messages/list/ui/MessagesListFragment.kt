/*
 * Shows chat threads as a paged list. When the navigation arguments carry a thread id, creation
 * marks that thread read and goes to its thread screen. setupViews builds the adapter, the divider
 * and the new-chat button. On each paged list emission it submits the list and, once the
 * argument's thread is loaded, publishes it as the selected thread.
 */
package com.branelor.rooms.messages.list.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.BaseViewModelFragment
import com.branelor.cleelumwa.R
import messagebinding.MessagesListBinding
import app.messages.list.ActionMessagesFragmentToMessagesThreadFragment
import app.messages.list.MessagesListAdapter
import app.messages.list.MessagesListFragmentArgs
import messages.MessagesListFragmentDirections
import app.messages.list.MessagesListViewModel
import threads.ThreadRequest

class MessagesListFragment : BaseViewModelFragment<MessagesListBinding>() {

    // Named apart on the JVM from getViewModel(), which returns the same view model.
    @get:JvmName("requireMessagesViewModel")
    private val viewModel: MessagesListViewModel by viewModels { viewModelFactory }
    /**
     * Assigned only in setupViews, so reading it or messagesAdapter before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: MessagesListAdapter

    /** The threads' adapter, for the list observers (EventObserver's default case). */
    val messagesAdapter: MessagesListAdapter get() = adapter
    private val args: MessagesListFragmentArgs by navArgs()

    companion object {
        const val ZERO = 0
    }

    override fun onCreateHook() {
        // Opens the thread passed in the arguments, if there is one
        val route = args.chatThreadId?.let { threadId ->
            viewModel.setChatThreadAsRead(id = threadId)
            // The view model's mapper turns the id-only request into the thread value that the
            // thread-screen action carries.
            viewModel.mapper.map(ThreadRequest(id = threadId)).let {
                ActionMessagesFragmentToMessagesThreadFragment(thread = it)
            }
        }
        // With no id in the arguments, route is null and no navigation happens.
        route?.let(viewModel::navigate)
    }

    override fun setupViews() {
        binding.root.announceForAccessibility(getString(R.string.title_messages_list_fragment))
        adapter = MessagesListAdapter(viewModel)
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider)
        // If the drawable is missing, the decoration keeps its default divider.
        dividerDrawable?.let {
            it.setTint(resources.getColor(R.color.purple30, null))
            itemDecoration.setDrawable(it)
        }
        binding.messagesList.addItemDecoration(itemDecoration)
        binding.messagesList.adapter = adapter
        binding.actionButton.setOnClickListener {
            viewModel.navigate(MessagesListFragmentDirections.actionMessagesFragmentToNewChatFragment())
        }
        viewModel.pagedMessages.observe(viewLifecycleOwner) {
            adapter.submitList(it)

            val selectedChatId = args.chatThreadId

            selectedChatId?.let {
                // Only loaded items are searched. If none matches, the selected thread is left as
                // it was, and the search repeats on every emission.
                val selectedChatThread = adapter.currentList?.find { thread -> thread.chatThreadId == it }

                selectedChatThread?.let { chat -> viewModel.selectedChatThreadMutable.value = chat }
            }
        }
    }

    override fun onBindingReady() {
        // Gives the layout's binding expressions the view model.
        binding.viewModel = viewModel
    }

    override fun getLayoutResId() = R.layout.messages_list_fragment
    override fun getViewModel() = viewModel
}
