/*
 * Presents a bottom sheet for entering an arbitrary link. After each edit the error is cleared and
 * the insert button is enabled only for an http or https URL. On click, the text goes to
 * onLinkChosen and the sheet is dismissed, so onLinkChosen should be set before showing; if it is
 * null, the link is dropped.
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
import databinding.InsertLinkDialogFragmentBinding
import ui.DialogContract

class InsertLinkDialog : BottomSheetDialogFragment(), DialogContract {

    lateinit var binding: InsertLinkDialogFragmentBinding
    var onLinkChosen: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Branelor_BottomSheetDialog_NoResize)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewInflater = LayoutInflater.from(requireContext())
        // binding is lateinit and only usable from this point on.
        binding = InsertLinkDialogFragmentBinding.inflate(viewInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.insertLinkInputField.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    /* no-op */
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    /* no-op */
                }

                override fun afterTextChanged(s: Editable?) {
                    // Each change resets the field's error state before validating again.
                    binding.insertLinkInputField.isError = false
                    binding.insertLinkInsertButton.isEnabled = URLUtil.isNetworkUrl(s.toString())
                }

            })
        }

        binding.insertLinkInsertButton.setOnClickListener {
            onLinkChosen?.invoke(binding.insertLinkInputField.text.toString())
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
