/*
 * Shows a bottom sheet where the user types a URL. The insert button is enabled only while the
 * text is an http or https URL. A click hands the text to onLinkChosen and closes the sheet, so
 * the caller must assign onLinkChosen before showing it, or the link is silently discarded.
 */
package attachments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import com.branelor.cleelumwa.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.GoogleDriveLinkDialogFragmentBinding
import ui.DialogContract

class GoogleDriveLinkDialog : BottomSheetDialogFragment(), DialogContract {

    lateinit var binding: GoogleDriveLinkDialogFragmentBinding
    var onLinkChosen: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog itself is built.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Branelor_BottomSheetDialog_NoResize)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewInflater = LayoutInflater.from(requireContext())
        // binding is lateinit, so touching it before this line runs throws.
        binding = GoogleDriveLinkDialogFragmentBinding.inflate(viewInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.googleDriveLinkInputField.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    /* no-op */
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    /* no-op */
                }

                override fun afterTextChanged(s: Editable?) {
                    // Every edit clears any error shown on the field, then re-checks the URL.
                    binding.googleDriveLinkInputField.isError = false
                    binding.googleDriveLinkInsertButton.isEnabled = URLUtil.isNetworkUrl(s.toString())
                }

            })
        }

        binding.googleDriveLinkInsertButton.setOnClickListener {
            // The text is read at click time, so it is whatever passed the last afterTextChanged
            // check.
            onLinkChosen?.invoke(binding.googleDriveLinkInputField.text.toString())
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
