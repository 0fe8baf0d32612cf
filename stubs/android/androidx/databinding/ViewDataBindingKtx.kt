// Stands in for androidx.databinding.ViewDataBindingKtx (androidx.databinding:databinding-ktx), which no
// registry here serves: lets a binding observe a Flow (a StateFlow of a view model) like a LiveData,
// collected while the binding's lifecycle owner is at least STARTED.
package androidx.databinding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

object ViewDataBindingKtx {

    private val CREATE_STATE_FLOW_LISTENER =
        ViewDataBinding.CreateListener { binding, localFieldId -> StateFlowListener(binding, localFieldId) }

    @JvmStatic
    fun updateStateFlowRegistration(viewDataBinding: ViewDataBinding, localFieldId: Int, observable: Flow<*>?): Boolean =
        viewDataBinding.updateRegistration(localFieldId, observable, CREATE_STATE_FLOW_LISTENER)

    private class StateFlowListener(binding: ViewDataBinding, localFieldId: Int) :
        ViewDataBinding.ObservableReference(binding, localFieldId) {

        private var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = null

        private var observerJob: Job? = null

        override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
            if (lifecycleOwnerRef?.get() === lifecycleOwner) {
                return
            }
            observerJob?.cancel()
            observerJob = null
            if (lifecycleOwner == null) {
                lifecycleOwnerRef = null
                return
            }
            lifecycleOwnerRef = WeakReference(lifecycleOwner)
            (target as? Flow<*>)?.let { startCollection(lifecycleOwner, it) }
        }

        override fun addListener(target: Any) {
            val owner = lifecycleOwnerRef?.get() ?: return
            startCollection(owner, target as Flow<*>)
        }

        override fun removeListener(target: Any) {
            observerJob?.cancel()
            observerJob = null
        }

        private fun startCollection(owner: LifecycleOwner, flow: Flow<*>) {
            observerJob?.cancel()
            observerJob = owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    flow.collect { notifyBinding(0) }
                }
            }
        }
    }
}
