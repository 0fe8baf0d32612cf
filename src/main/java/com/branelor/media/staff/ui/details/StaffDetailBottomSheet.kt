/*
 * Shows one staff member, passed as the serializable staffMember argument, and sends its call,
 * e-mail and link buttons to StaffDetailViewModel. The view model's intent LiveData is observed
 * for what to launch. When request code 154 comes back granted, the intent value still held is
 * passed to resetIntent.
 */
package com.branelor.media.staff.ui.details

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.observers.EventObserver
import app.ui.BaseBindingBottomSheet
import com.branelor.media.staff.ui.model.StaffMemberUI
import permissions.PermissionsManager
import staff.StaffDetailViewModel
import staffbinding.StaffDetailBottomSheetBinding
import javax.inject.Inject

/**
 * One staff member: call (asking for CALL_PHONE first when it is missing), e-mail, or open the
 * member's link in the in-app web view.
 */
class StaffDetailBottomSheet : BaseBindingBottomSheet<StaffDetailBottomSheetBinding>() {

    companion object {
        const val CALL_PHONE_REQUEST = 154
    }

    @Inject
    lateinit var permissionsManager: PermissionsManager

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    lateinit var binding: StaffDetailBottomSheetBinding
    private val staffDetailViewModel: StaffDetailViewModel by viewModels { factory }

    fun getViewModel(): StaffDetailViewModel = staffDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the injected factory into the base class's viewModelFactory property, after
        // super.onCreate and before any view is created.
        viewModelFactory = factory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StaffDetailBottomSheetBinding.inflate(inflater, container, false)
        // Lets LiveData expressions in the layout follow the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the argument is missing or is not a StaffMemberUI. StaffFragment
        // supplies it under this key.
        val member = requireArguments().getSerializable("staffMember") as StaffMemberUI
        // The member is stored in the view model before any button exists, so call, email and
        // openLink always find it set.
        staffDetailViewModel.staffMember.value = member
        binding.item = member
        binding.callButton.setOnClickListener { staffDetailViewModel.call() }
        binding.emailButton.setOnClickListener { staffDetailViewModel.email() }
        binding.linkButton.setOnClickListener { staffDetailViewModel.openLink() }
        staffDetailViewModel.intent.observe(viewLifecycleOwner, EventObserver(this, 7))
    }

    /**
     * The call waits, not reset, while CALL_PHONE is asked for; granted, it is handled again.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked. A denial, an empty result array or another
        // request code leaves the intent untouched.
        if (requestCode == CALL_PHONE_REQUEST && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            staffDetailViewModel.resetIntent(staffDetailViewModel.intent.value)
        }
    }
}
