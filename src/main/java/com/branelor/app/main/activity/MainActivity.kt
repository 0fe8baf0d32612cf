/*
 * Hosts the main screen, which switches between a media and a rooms navigation graph inside
 * main_nav_host and can lay one extra fragment over the content. Intent extras read in initViews
 * set the deep-link and notifications flags that the mode switch listener and onSectionSelected
 * consult later. Each view-model stream is observed in onPostBind and turned into a call to
 * navigateToMenuItem (a menu number) or onSectionSelected (a CalendarEventType); both end in
 * navigateTo. showFragment and removeCurrentFragment track the overlay by its tag in the view
 * model's currentFragmentTag, and onBackPressed removes that overlay before any navigation
 * happens.
 */
package com.branelor.app.main.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import app.ui.InjectingBindingActivity
import app.ui.Toggleable
import app.ui.fadeIn
import app.ui.fadeOut
import app.ui.showStatusSnackbarText
import calendar.CalendarEventType
import com.branelor.cleelumwa.R
import common.EventObserver
import common.ListUtils
import common.Resource
import manager.ManagerFunctions
import app.layout.binding.MainBinding
import javax.inject.Inject
import app.badges.BadgesNotifier
import app.listeners.MainActivityViewModel

/**
 * The screen state lives in mainViewModel and navController, and the overlay is tracked through
 * currentFragmentTag, so the activity keeps only the two intent flags and a shared arguments
 * Bundle.
 */
class MainActivity : InjectingBindingActivity<MainBinding>() {

    /**
     * Built by the activity-scoped viewModels delegate from the injected viewModelFactory, so the
     * same instance is returned for the activity's lifetime.
     */
    val mainViewModel: MainActivityViewModel by viewModels { viewModelFactory }
    val viewModel get() = mainViewModel
    /**
     * The lookup waits until first use, because findNavController fails unless the view hierarchy
     * holding main_nav_host is already set.
     */
    val navController: NavController by lazy { findNavController(R.id.main_nav_host) }

    val topLevelDestinations = listOf(
        R.id.homeFragment,
        R.id.combinedFeedFragment,
        R.id.liveFeedFragment,
        R.id.newsFragment,
        R.id.eventsFragment,
        R.id.athleticsFragment,
        R.id.staffFragment,
        R.id.diningFragment,
        R.id.formsV2Fragment,
        R.id.formsFragment,
        R.id.notificationsFragment,
        R.id.pagesFragment,
        R.id.documentsFragment
    )

    val authDestinations = listOf(
        R.id.loginFragment,
        R.id.emptyFragment,
        R.id.classworkListFragment,
        R.id.messagesFragment,
        R.id.streams_fragment,
        R.id.classInfoFragment
    )

    /**
     * Top-level ids first, then auth ids, giving 13 + 6 = 19 entries; any id in both lists would
     * appear twice.
     */
    val navArguments = mutableListOf<Int>().apply {
        addAll(topLevelDestinations)
        addAll(authDestinations)
    }

    /**
     * This same Bundle instance is passed as the arguments of every navigateTo call.
     */
    private var navArgumentsBundle = Bundle()

    @Inject
    lateinit var managerFunctions: ManagerFunctions

    @JvmField var openNotificationsSection = false

    @JvmField var hasDeepLinkContent = false

    override fun onPreBind() {
        binding.setViewModel(mainViewModel)
    }

    override val layoutResId: Int
        get() = R.layout.main_activity

    @Inject
    lateinit var badgesNotifier: BadgesNotifier

    override fun initViews() {
        // True only when neither content extra has text and the numeric extra is positive. For
        // example, content null, content_type "" and open_notifications_section 5 give true; a
        // missing extra reads as 0L, which gives false.
        openNotificationsSection = intent.getStringExtra("content").isNullOrBlank() &&
            intent.getStringExtra("content_type").isNullOrBlank() &&
            intent.getLongExtra("open_notifications_section", 0L) > 0L
        hasDeepLinkContent =
            ListUtils.isNotNullOrEmpty(intent.getStringExtra("content")) &&
                    ListUtils.isNotNullOrEmpty(intent.getStringExtra("content_type"))
        // orEmpty means a missing extra is stored as "" rather than null.
        mainViewModel.lastContent = intent.getStringExtra("content").orEmpty()
        mainViewModel.lastType = intent.getStringExtra("content_type").orEmpty()
    }

    @SuppressLint("HardwareIds")
    override fun onPostBind() {
        // Clearing the window background leaves only the layout's own background to be drawn.
        window.setBackgroundDrawable(null)

        binding.modeSwitch.setSwitchChangedListener { isChecked ->
            mainViewModel.apply {
                // Writes only when media is enabled and the value actually differs, so observers
                // of featureEnabled are not re-triggered by a value they already hold.
                if (isMediaEnabled.value == true && featureEnabled.value != isChecked) {
                    featureEnabled.value = isChecked
                }
            }

            // Checked with a non-empty user state loads the rooms graph and then calls onAction if
            // the intent carried deep-link content, or onDefaultAction if it did not; an empty
            // user state sends the user to menu item 5, the login graph.
            if (isChecked) {
                if (ListUtils.isNotEmpty(mainViewModel.userState.value?.value) && hasDeepLinkContent) {
                    navController.setGraph(R.navigation.rooms_navigation_graph)
                    mainViewModel.onAction()
                } else if (ListUtils.isNotEmpty(mainViewModel.userState.value?.value) && !hasDeepLinkContent) {
                    navController.setGraph(R.navigation.rooms_navigation_graph)
                    mainViewModel.onDefaultAction()
                } else {
                    if (!ListUtils.isNotEmpty(mainViewModel.userState.value?.value)) {
                        navigateToMenuItem(5)
                    }
                }
            } else {
                mainViewModel.organizationRepository.apply {
                    // Runs only when the visible count is positive; resetBadge(-1L) is applied
                    // before checkDefault receives that same count.
                    if (organizationVisibleFlag.value.count > 0L) {
                        resetBadge(-1L)
                        checkDefault(organizationVisibleFlag.value.count)
                    }
                }
                // peekContent reads the last session section instead of consuming it with
                // getContentIfNotHandled.
                val section = mainViewModel.sessionEvent.value?.peekContent()
                if (section != null) {
                    onSectionSelected(section.type)
                } else {
                    // If homeFragment is absent, another graph is set, so the media graph is
                    // restored before the destination is checked.
                    if (navController.graph.findNode(R.id.homeFragment) == null) {
                        navController.setGraph(R.navigation.media_navigation_graph)
                    }
                    // Both emptyFragment and homeFragment lead to HOME; any other destination is
                    // left where it is.
                    when (navController.currentDestination?.id) {
                        R.id.emptyFragment -> {
                            onSectionSelected(CalendarEventType.HOME)
                        }

                        R.id.homeFragment -> {
                            onSectionSelected(CalendarEventType.HOME)
                        }

                        R.id.combinedFeedFragment -> {
                            onSectionSelected(CalendarEventType.COMBINED_FEED)
                        }
                    }
                }
            }
        }

        // Only a Success result shows colorSchemeView and hands its value to setupColorSchemes;
        // any other result leaves the view as it was.
        mainViewModel.colorSchemeEvent.observe(this) {
            it.getContentIfNotHandled()?.let { event1 ->
                when (event1) {
                    is Resource.Success -> {
                        binding.colorSchemeView.apply {
                            isVisible = true
                            setupColorSchemes(event1.value)
                        }
                    }

                    else -> {
                    }
                }
            }
        }

        navController.addOnDestinationChangedListener { _, _, _ ->
        }

        // repeatOnLifecycle cancels the collection in viewState when the activity stops and starts
        // it again on start, so effects reach the views only while they are visible.
        lifecycleScope.launchWhenStarted {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewState(
                    mainActivity = this@MainActivity
                )
            }
        }

        mainViewModel.refreshEvent.observe(this) { event ->
            when (event) {
                is Resource.Success -> {
                }

                else -> {
                }
            }
        }

        mainViewModel.dialogEvent.observe(this) { event ->
            when (event) {
                else -> {
                }
            }
        }

        mainViewModel.sessionEvent.observe(this, EventObserver { section ->
            onSectionSelected(section.type)
        })

        // The menu number is forced to 0 unless userState is a Success with a non-empty value, and
        // 0 becomes 5. For example, type 3 with a signed-in user opens streams_nav_graph, but
        // without one it opens login_nav_graph.
        mainViewModel.classSectionMenuEvent.observe(this, EventObserver { classSectionMenu ->
            var type = classSectionMenu.type
            val userState = mainViewModel.userState.value
            if (!ListUtils.isNotEmpty((userState as? Resource.Success)?.value)) {
                type = 0
            }
            navigateToMenuItem(if (type == 0) 5 else type)
        })

        mainViewModel.deepLinkEvent.observe(this) { event ->
            if (event != null) {
                val eventIf = event.getContentIfNotHandled()
                if (eventIf != null) {
                    when (eventIf) {
                        is Resource.Success -> {
                            navController.apply {
                                // The media graph is restored when homeFragment is missing, and
                                // only then does navigation to nav_graph_deep_link happen.
                                if (graph.findNode(R.id.homeFragment) == null) {
                                    setGraph(R.navigation.media_navigation_graph)
                                }

                                navigate(R.id.nav_graph_deep_link)
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
        }

        mainViewModel.organizations.observe(this) { event ->
            when (event) {
                is Resource.Success -> {
                    // Only the HOME type acts, opening menu item 1, the messages graph; every
                    // other type is ignored.
                    event.data.type.let {
                        when (it) {
                            CalendarEventType.HOME -> navigateToMenuItem(1)
                            else -> {
                            }
                        }
                    }
                }

                else -> {
                }
            }
        }

        mainViewModel.navigationEvent.observe(this) { event ->
            when (event) {
                else -> {
                }
            }
        }

        mainViewModel.errorEvent.observe(this) {
            when (it) {
                is Resource.Success -> {
                    binding.statusText.apply {
                        isVisible = true
                        fadeIn()
                        // On Success, data is a string resource id that is resolved with
                        // getString.
                        text = getString(it.data)
                    }
                }

                else -> {
                    binding.statusText.apply {
                        fadeOut()
                    }
                }
            }
        }

        mainViewModel.badgeCount.observe(this) { event ->
            when (event) {
                is Resource.Success -> {
                }

                else -> {
                }
            }
        }

        mainViewModel.messageEvent.observe(this) { event ->
            when (event) {
                else -> {
                }
            }
        }
        binding.actionButton.setOnClickListener {
            // The flag is reset only when it is true, so observers see no write while it is false
            // or null.
            if (mainViewModel.loadOnFlag.value == true) {
                mainViewModel.loadOnFlag.value = false
            }
            // The schools menu over the content (ScreenObserver kind 1).
            mainViewModel.messageEvent.value = Unit
        }
        // A Success shows the switch and sets its checked state from the data; any other state
        // hides the switch.
        mainViewModel.userState.observe(this) { event ->
            when (event) {
                is Resource.Success -> {
                    binding.modeSwitch.apply {
                        isVisible = true
                        isChecked = event.data
                    }
                }

                else -> {
                    binding.modeSwitch.apply {
                        isVisible = false
                    }
                }
            }
        }

        mainViewModel.emptyStateEvent.observe(this) { event ->
            if (event != null) {
                val eventIf = event.getContentIfNotHandled()
                if (eventIf != null) {
                    when (eventIf) {
                        is Resource.Success -> {
                            navController.apply {
                                // setGraph replaces the whole back stack with the media graph's
                                // start destination, and then nav_graph_empty is pushed on top of
                                // it.
                                setGraph(R.navigation.media_navigation_graph)
                                navigate(R.id.nav_graph_empty)
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
        }
        mainViewModel.statusFlow.asLiveData().observe(this) {
        }
        mainViewModel.debugText.observe(this) { event ->
            when (event) {
                else -> {
                }
            }
        }
        registerObservers()
    }

    /**
     * Collecting the sharedFlow suspends until the enclosing repeatOnLifecycle block is cancelled.
     * Home shows the overlay, Badge shows the progress view, Search hides the progress view, and
     * Signal hides both.
     */
    private suspend fun viewState(
        mainActivity: MainActivity
    ) {
        mainActivity.mainViewModel.sharedFlow.collect {
            when (it) {
                MainActivityViewModel.Effect.Home -> {
                    mainActivity.binding.overlayView.visibility =
                        View.VISIBLE
                }

                MainActivityViewModel.Effect.Badge -> {
                    mainActivity.binding.progressView.visibility =
                        View.VISIBLE
                }

                MainActivityViewModel.Effect.Search -> {
                    mainActivity.binding.progressView.visibility =
                        View.GONE
                }

                MainActivityViewModel.Effect.Signal -> {
                    mainActivity.binding.overlayView.visibility =
                        View.GONE
                    mainActivity.binding.progressView.visibility =
                        View.GONE
                }
            }
        }
    }

    fun removeCurrentFragment(): Boolean {
        // Looks up the overlay by the tag stored in the view model; after removal the tag is reset
        // to "", so a second call finds nothing and returns false.
        val currentFragment = supportFragmentManager.findFragmentByTag(mainViewModel.currentFragmentTag.value)
        return if (currentFragment != null) {
            // commit schedules the removal asynchronously rather than executing it at once.
            supportFragmentManager.commit { remove(currentFragment) }
            mainViewModel.currentFragmentTagSetter("")
            true
        } else
            false
    }

    fun navigateTo(@IdRes resId: Int) {
        // A section of the other graph (the rooms sections while the media graph is still set at start) is not there to go to;
        // the search starts where navigate's does, at the current destination's graph.
        if ((navController.currentDestination?.parent ?: navController.graph).findNode(resId) == null && navController.graph.getAction(resId) == null) return
        val currentNavDestination = navController.currentDestination
        // Navigates only if there is a current destination, the id passes ListUtils.contains, and
        // it is not already the current destination, so reselecting the current section does
        // nothing.
        if (currentNavDestination != null && ListUtils.contains(resId) && currentNavDestination.id != resId) {
            // The stack is popped to the main graph, and popUpTo with inclusive=true clears it as
            // well, so each section replaces the previous one and back does not step between
            // sections.
            navController.popBackStack(R.id.main_navigation_graph, false)
            navController.navigate(
                resId,
                navArgumentsBundle,
                NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(R.id.main_navigation_graph, true)
                    .build()
            )
        }
    }

    fun showFragment(fragment: Fragment) {
        // The tag is the class's simple name, so at most one overlay of each class exists; showing
        // a class that is already present does nothing, even if it is not the current overlay.
        val tag = fragment.javaClass.simpleName
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager.commit {
                // The tracked previous overlay is removed in the same transaction that adds the
                // new one, so the two never appear together.
                if (ListUtils.isNotEmpty(mainViewModel.currentFragmentTag.value?.isNotEmpty())) {
                    val previousFragment = supportFragmentManager.findFragmentByTag(mainViewModel.currentFragmentTag.value)
                    if (previousFragment != null) {
                        remove(previousFragment)
                    }
                }
                add(R.id.fl_main_activity_fragments_container, fragment, tag)
            }
            mainViewModel.currentFragmentTagSetter(tag)
        }
    }

    // Menu items are numbered from 1; any other number is an unsupported section.
    private fun navigateToMenuItem(index: Int) {
        val resId = when (index) {
            1 -> R.id.messages_nav_graph
            2 -> R.id.classwork_list_nav_graph
            3 -> R.id.streams_nav_graph
            4 -> R.id.class_info_nav_graph
            5 -> R.id.login_nav_graph
            else -> {
                Toast.makeText(
                    this@MainActivity,
                    String.format(getString(R.string.section_not_supported)),
                    Toast.LENGTH_SHORT
                ).show()
                // After the toast, an unsupported number falls back to streams_fragment; for
                // example, index 0 navigates there.
                R.id.streams_fragment
            }
        }
        navigateTo(resId)
    }

    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_nav_host)
        // The last child fragment of the nav host is taken as the visible one and is checked
        // against Toggleable below.
        val currentFragment = navHostFragment?.childFragmentManager?.fragments?.lastOrNull()

        // On terms of use, back only fires termsOfUseEvent and never leaves the screen.
        if (navController.currentDestination?.id == R.id.termsOfUseFragment) {
            mainViewModel.termsOfUseEvent.call()
        } else if (navController.currentDestination?.id == R.id.loginFragment &&
            ListUtils.isNotEmpty(mainViewModel.organizationLoadingFlag.value)
        ) {
            super.onBackPressed()
        } else {
            // On login or streams with nothing loading, back closes an overlay if one is open and
            // otherwise finishes the activity.
            if ((navController.currentDestination?.id == R.id.loginFragment ||
                    navController.currentDestination?.id == R.id.streams_fragment) &&
                !ListUtils.isNotEmpty(mainViewModel.organizationLoadingFlag.value)
            ) {
                if (!removeCurrentFragment()) finish()
                return
            }
            // A Toggleable fragment whose isActive() is false gets no handling here, so the press
            // does nothing.
            if (!removeCurrentFragment() && (currentFragment !is Toggleable || currentFragment.isActive())) {
                // At the root of a section other than home, combined feed or streams, back selects
                // a section through resetBadge instead of leaving: the HOME entry if the
                // organization is default, otherwise COMBINED_FEED, or the last list entry when
                // there is no combined feed.
                if (navController.previousBackStackEntry == null &&
                    navController.currentDestination?.id != R.id.homeFragment &&
                    navController.currentDestination?.id != R.id.combinedFeedFragment &&
                    navController.currentDestination?.id != R.id.streams_fragment
                ) {
                    val organizationRepository = mainViewModel.organizationRepository
                    if (organizationRepository.organizationDetails.value.isDefault) {
                        organizationRepository.resetBadge(
                            organizationRepository.organizationDetails.value.list
                                .first { it.type == CalendarEventType.HOME }.id
                        )
                        return
                    }
                    val combinedFeedId = organizationRepository.organizationDetails.value.list
                        .find { it.type == CalendarEventType.COMBINED_FEED }?.id
                    organizationRepository.resetBadge(
                        combinedFeedId ?: organizationRepository.organizationDetails.value.list.last().id
                    )
                    return
                }
                super.onBackPressed()
            }
        }
    }

    fun onSectionSelected(section: CalendarEventType) {
        // Unsupported types show an error snackbar and fall back to homeFragment.
        val resId = when (section) {
            CalendarEventType.HOME -> R.id.homeFragment
            CalendarEventType.LIVE_FEED -> R.id.liveFeedFragment
            CalendarEventType.NEWS -> R.id.news_nav_graph
            CalendarEventType.COMBINED_FEED -> R.id.combinedFeedFragment
            CalendarEventType.EVENTS -> R.id.events_nav_graph
            CalendarEventType.ATHLETIC -> R.id.athletics_nav_graph
            CalendarEventType.STAFF -> R.id.staff_nav_graph
            CalendarEventType.DINING -> R.id.dining_nav_graph
            CalendarEventType.NOTIFICATIONS -> R.id.notifications_nav_graph
            CalendarEventType.DOCUMENTS -> R.id.documents_nav_graph
            CalendarEventType.PAGES -> R.id.pages_nav_graph
            CalendarEventType.FORMS -> R.id.forms_nav_graph
            CalendarEventType.FORMS_V2 -> R.id.action_global_forms_v2_nav_graph
            else -> {
                binding.root.showStatusSnackbarText(
                    message = getString(R.string.section_not_supported),
                    isError = true
                )
                R.id.homeFragment
            }
        }
        // The flag is cleared once notifications are opened, so it applies to only a single
        // selection.
        if (section == CalendarEventType.NOTIFICATIONS) {
            if (openNotificationsSection) {
                openNotificationsSection = false
            }
        }

        // If the current graph lacks the target, the media graph is set first; navigateTo would
        // otherwise drop the request.
        if (navController.graph.findNode(resId = resId) == null) {
            navController.setGraph(R.navigation.media_navigation_graph)
        }
        navigateTo(resId)

        // Any overlay is removed after navigating, so the chosen section is not left hidden under
        // it.
        removeCurrentFragment()
    }

    override fun onDestroy() {
        // badgesNotifier is closed before super.onDestroy runs.
        badgesNotifier.close()

        super.onDestroy()
    }

    companion object {
        const val DEFAULT_ARG = 0
    }

}
