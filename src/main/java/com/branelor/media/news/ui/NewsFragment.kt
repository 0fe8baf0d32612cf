/*
 * Shows a paged news list in a RecyclerView with custom dividers, plus a toolbar entry to
 * notifications. setupViews subscribes to the view model's pending news events, paged list,
 * network state and selected item, each for the view's lifetime. It builds the adapter on the same
 * view model that onBindingReady gives to the layout binding.
 */
package com.branelor.media.news.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.BaseViewModel
import app.ui.BaseViewModelFragment
import app.observers.EventObserver
import com.branelor.cleelumwa.R
import news.viewmodel.NewsAdapter
import news.viewmodel.NewsViewModel
import newsbinding.NewsBinding

class NewsFragment : BaseViewModelFragment<NewsBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val newsViewModel: NewsViewModel by viewModels { getViewModelFactory() }
    lateinit var newsAdapter: NewsAdapter

    override fun setupViews() {
        // The section shown gives the news filters.
        newsViewModel.pendingNews.observe(viewLifecycleOwner, EventObserver(this, 6))
        newsAdapter = NewsAdapter(newsViewModel)
        val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.apply {
            itemDecoration.setDrawable(this)
        }
        binding.recyclerView.addItemDecoration(itemDecoration)
        binding.recyclerView.adapter = newsAdapter
        binding.toolbar.menu
        // Returning true consumes the notifications click, while any other item returns false so
        // other handling can still run.
        binding.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_notifications) {
                findNavController().navigate(
                    R.id.action_Navigation_News_to_Navigation_Notification
                )
                true
            } else {
                false
            }
        }

        newsViewModel.pagedList.observe(viewLifecycleOwner) {
            newsAdapter.submitList(it)
        }
        // These two observers have empty bodies. They keep both LiveData objects active while the
        // view exists but do nothing with their values.
        newsViewModel.networkState.observe(viewLifecycleOwner) { }
        newsViewModel.selectedNewsItemLiveData.observe(viewLifecycleOwner) { }
    }

    override fun onBindingReady() {
        binding.viewModel = newsViewModel
    }

    override fun getViewModel(): BaseViewModel {
        return newsViewModel
    }

    override fun getLayoutResId(): Int {
        return R.layout.news_fragment
    }
}
