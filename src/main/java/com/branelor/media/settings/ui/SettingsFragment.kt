/*
 * Binds the settings screen to a SettingsViewModel that the injected factory creates. setupViews
 * wires the four rows to click handlers. It also observes the view model's language, organization,
 * schools and groups, and copies them into the layout for the view's lifetime. onBindingReady
 * hands the same view model to the data binding layout.
 */
package com.branelor.media.settings.ui

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.classwork.ui.ClickDispatcher
import app.classwork.ui.OptionClickListener
import app.events.ObserverDispatcher
import app.events.ViewStateObserver
import app.listeners.ViewClickListener
import app.ui.BaseBindingFragment
import com.branelor.cleelumwa.R
import settings.SettingsViewModel
import settingsbinding.SettingsBinding
import javax.inject.Inject

/**
 * The settings: default language, default organization, my organizations with their count, the
 * push groups this device subscribes to with their count, and sign-out.
 */
class SettingsFragment : BaseBindingFragment<SettingsBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
        const val defaultIndex = 0
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first read through viewModelFactory, so injection must have filled the
     * factory before setupViews or onBindingReady touches this property. The instance is scoped to
     * this fragment.
     */
    val viewModel: SettingsViewModel by viewModels { viewModelFactory }

    override fun setupViews() {
        binding.defaultLanguage.setOnClickListener(ClickDispatcher(this, 1))
        binding.defaultOrganization.setOnClickListener(OptionClickListener(this, 2))
        binding.myOrganizations.setOnClickListener(app.submit_assignment.support.ClickDispatcher(this, 8))
        binding.signOut.setOnClickListener(ViewClickListener(this, 3))
        // A null language, or one whose name is null, shows as empty text rather than the word
        // null. The organization row below follows the same rule.
        viewModel.selectedLanguage.asLiveData().observe(viewLifecycleOwner) { binding.languageText.text = it?.name.orEmpty() }
        viewModel.selectedOrganization.observe(viewLifecycleOwner) { binding.organizationText.text = it?.name.orEmpty() }
        // My organizations and push groups show as counts.
        viewModel.schools.observe(viewLifecycleOwner, ObserverDispatcher(this, 6))
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again the next time setupViews runs.
        viewModel.groups.observe(viewLifecycleOwner, ViewStateObserver(this, 7))
    }

    override fun onBindingReady() {
        binding.viewModel = viewModel
    }

    override fun getLayoutResId(): Int = R.layout.settings_fragment
}
