/*
 * Binds the schools menu layout to a SchoolsMenuViewModel, with one loading flag choosing which
 * texts are shown. Each observed source has a local field index (subtitle 0, loading 1, footer 2,
 * summary 3, title 4) and a dirty bit (1, 2, 4, 8, 16). The view model uses bit 32 and a full
 * invalidation uses bit 64. Change callbacks and setViewModel only set bits under the lock and
 * request a rebind. executeBindings later takes those bits, reads the values and updates the
 * views.
 */
package app.layout.binding

import android.graphics.Typeface
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import app.binding.OnClickListener
import app.menu.schools.SchoolsMenuViewModel
import app.proto.BindingAdapters
import common.ListUtils
import com.branelor.cleelumwa.BR
import com.branelor.cleelumwa.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.alterac.blurkit.BlurLayout
import kotlinx.coroutines.flow.StateFlow

/**
 * Slots 4 to 8 of the array are the views found through sViewsWithIds, and the other slots come
 * from the layout's binding tags. The 5 is the number of observed local fields, which matches
 * indices 0 to 4 in onFieldChange.
 */
class SchoolsMenuBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : BindingWrapper(
    bindingComponent,
    view,
    5,
    bindings[8] as FloatingActionButton?,
    bindings[0] as BlurLayout?,
    bindings[4] as ConstraintLayout?,
    bindings[6] as View?,
    bindings[3] as MaterialButton?,
    bindings[7] as RecyclerView?,
    bindings[2] as AppCompatImageButton?,
    bindings[1] as TextView?,
    bindings[5] as TextView?
), OnClickListener.ItemClickHandler {

    /**
     * Starts with every bit set, so a pass is owed before init runs. invalidateAll in init then
     * narrows it to bit 64.
     */
    var mDirtyFlags: Long = -1L

    /**
     * Attached to the action button only on a full bind. It is built with this binding as its
     * handler and the id 1.
     */
    val mCallback139: View.OnClickListener

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 9, null, sViewsWithIds)
    )

    /**
     * The dataBinding tag on the root lets later lookups of this view return this binding.
     * invalidateAll schedules the first full bind, which attaches mCallback139, so the callback
     * has to exist first.
     */
    init {
        this.blurLayout.tag = null
        this.actionButton.tag = null
        this.imageButton.tag = null
        this.titleView.tag = null
        view.setTag(R.id.dataBinding, this)
        mCallback139 = OnClickListener(this, 1)
        invalidateAll()
    }

    /**
     * A true result makes the base class request a rebind. An unknown index returns false and
     * schedules nothing.
     */
    override fun onFieldChange(localizedKeyIndex: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localizedKeyIndex) {
            0 -> {
                onChangeSubtitleLiveData(`object` as StateFlow<String>?, fieldId)
            }
            1 -> {
                onChangeLoading(`object` as LiveData<Boolean>?, fieldId)
            }
            2 -> {
                onChangeFooterLiveData(`object` as StateFlow<String>?, fieldId)
            }
            3 -> {
                onChangeSummaryLiveData(`object` as StateFlow<String>?, fieldId)
            }
            4 -> {
                onChangeTitleLiveData(`object` as StateFlow<String>?, fieldId)
            }
            else -> false
        }
    }

    /**
     * Only a whole-value change (BR._all) marks a bit, and any other field id is ignored. The four
     * handlers below follow the same pattern with bits 16, 1, 8 and 4.
     */
    private fun onChangeLoading(localizedKeyIndex: LiveData<Boolean>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            return true
        }
        return false
    }

    private fun onChangeTitleLiveData(localizedKeyIndex: StateFlow<String>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 16L
            }
            return true
        }
        return false
    }

    private fun onChangeSubtitleLiveData(localizedKeyIndex: StateFlow<String>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    private fun onChangeSummaryLiveData(localizedKeyIndex: StateFlow<String>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
            }
            return true
        }
        return false
    }

    private fun onChangeFooterLiveData(localizedKeyIndex: StateFlow<String>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            return true
        }
        return false
    }

    /**
     * Sets loadingState to the opposite of the current loading value. Nothing happens without a
     * view model or loading source, and a loading source with no value throws at the !! step.
     */
    override fun onItemClick(position: Int, view: View?) {
        val myViewModel = viewModel
        if (myViewModel != null) {
            val loading = myViewModel.loading
            if (loading != null) {
                val loadingValue = loading.value!!
                myViewModel.loadingState.value = !loadingValue
            }
        }
    }

    /**
     * Bit 32 lies inside the 0x62, 0x6e and 0x73 masks, so the next pass re-reads every source
     * from the new view model.
     */
    override fun setViewModel(viewModel: SchoolsMenuViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 32L
        }
        // 43 is the BR id of the view model variable
        notifyPropertyChanged(43)
        super.requestRebind()
    }

    /**
     * Because the bits are taken and cleared under the lock, a change during binding sets fresh
     * bits and schedules another pass instead of being lost.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel1 = viewModel
        val loadingValue: Boolean?
        val loading: Boolean
        val loadingBold: Boolean
        if ((dirtyFlags and 0x7fL) != 0L) {
            val loadingLiveData = viewModel1?.loading
            updateLiveDataRegistration(1, loadingLiveData)
            loadingValue = loadingLiveData?.value
            loading = ViewDataBinding.safeUnbox(loadingValue)
            // Each mask lists what one output depends on, and a matching mask adds a branch bit.
            // 0x6e covers the button text and 0x73 the title text. For example, after setViewModel
            // with loading true, dirty 32 gains 0x100, 0x400 and 0x1000, so the footer and title
            // are read and the summary and subtitle are not. A missing loading value unboxes to
            // false.
            if ((dirtyFlags and 0x62L) != 0L) {
                dirtyFlags = dirtyFlags or if (loading) 0x100L else 0x80L
            }
            if ((dirtyFlags and 0x6eL) != 0L) {
                dirtyFlags = dirtyFlags or if (loading) 0x400L else 0x200L
            }
            if ((dirtyFlags and 0x73L) != 0L) {
                dirtyFlags = dirtyFlags or if (loading) 0x1000L else 0x800L
            }
            loadingBold = if ((dirtyFlags and 0x62L) != 0L) {
                loading
            } else {
                false
            }
        } else {
            loadingValue = null
            loading = false
            loadingBold = false
        }
        // Only the chosen branch's flow is read and registered.
        var subtitleText: String? = null
        if ((dirtyFlags and 0x800L) != 0L) {
            val subtitleFlow = viewModel1?.subtitleLiveData
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, subtitleFlow)
            subtitleText = subtitleFlow?.value
        }
        var footerText: String? = null
        if ((dirtyFlags and 0x400L) != 0L) {
            val footerFlow = viewModel1?.footerLiveData
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, footerFlow)
            footerText = footerFlow?.value
        }
        var summaryText: String? = null
        if ((dirtyFlags and 0x200L) != 0L) {
            val summaryFlow = viewModel1?.summaryLiveData
            ViewDataBindingKtx.updateStateFlowRegistration(this, 3, summaryFlow)
            summaryText = summaryFlow?.value
        }
        var titleText: String? = null
        if ((dirtyFlags and 0x1000L) != 0L) {
            val titleFlow = viewModel1?.titleLiveData
            ViewDataBindingKtx.updateStateFlowRegistration(this, 4, titleFlow)
            titleText = titleFlow?.value
        }
        // The null else-value is never applied, because the same mask guards the setText call
        // below.
        val actionButtonFlags = dirtyFlags and 0x6eL
        val actionButtonText: String? = if (actionButtonFlags != 0L) {
            if (loading) footerText else summaryText
        } else {
            null
        }
        val titleViewFlags = dirtyFlags and 0x73L
        val titleViewText: String? = if (titleViewFlags != 0L) {
            if (loading) titleText else subtitleText
        } else {
            null
        }
        // Only invalidateAll sets bit 64, so the listener is attached on full binds and not on
        // every change.
        if ((dirtyFlags and 0x40L) != 0L) {
            this.actionButton.setOnClickListener(mCallback139)
        }
        if (actionButtonFlags != 0L) {
            BindingAdapters.setText(this.actionButton, actionButtonText)
        }
        // beginDelayedTransition must run before the visibility change so the fade animates it.
        // The title turns bold while loading and normal otherwise.
        if ((dirtyFlags and 0x62L) != 0L) {
            // Fade the button in while loading, out otherwise
            val view: View? = this.imageButton
            val fade = if (ListUtils.isTrue(loadingValue)) Fade(Fade.IN) else Fade(Fade.OUT)
            if (view != null) {
                TransitionManager.beginDelayedTransition(view.rootView as ViewGroup, fade)
                view.visibility = if (ListUtils.isTrue(loadingValue)) View.VISIBLE else View.GONE
            }
            val titleTextView: TextView? = this.titleView
            if (titleTextView != null) {
                titleTextView.setTypeface(
                    null,
                    if (ListUtils.isTrue(loadingBold)) Typeface.BOLD else Typeface.NORMAL
                )
            }
        }
        if (titleViewFlags != 0L) {
            BindingAdapters.setText(this.titleView, titleViewText)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Replaces pending bits instead of adding to them, which loses nothing because 64 lies inside
     * every mask.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 64L
        }
        super.requestRebind()
    }

    companion object {

        /**
         * Slots here match the casts in the constructor; for example, b_close is slot 8, a
         * FloatingActionButton.
         */
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.cl_schools_menu_fragment, 4)
            put(R.id.tv_onboarding_tap, 5)
            put(R.id.listSeparator, 6)
            put(R.id.rv_schools_menu_fragment, 7)
            put(R.id.b_close, 8)
        }

    }
}
