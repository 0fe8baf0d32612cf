package app.ui.holder

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.ViewHolder] that is using the [Lifecycle] to understand when is visible.
 *
 * [stop] and [start] methods use the [pendingResume] control flag: after [stop] the flag is true,
 * so the next [start] rises the state to [Lifecycle.State.RESUMED] instead of [Lifecycle.State.STARTED]
 */
abstract class LifecycleViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root),
    LifecycleOwner {

    /**
     * This flag is set by stop and cleared by the next start, which then resumes the holder
     * instead of only starting it.
     */
    var pendingResume = false
    val lifecycleRegistry = LifecycleRegistry(this)

    init {
        // Bindings observe LiveData through this holder's lifecycle, so they only update while the
        // holder is at least STARTED.
        binding.lifecycleOwner = this
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    /**
     * Dropping to CREATED pauses the binding's observers without destroying the holder, so it can
     * be started again.
     */
    fun stop() {
        pendingResume = true
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * A holder that has never been stopped reaches STARTED on its first start, and RESUMED only
     * after a stop followed by a start.
     */
    fun start() {
        if (pendingResume) {
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
            pendingResume = false
        } else {
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
        }
    }
}
