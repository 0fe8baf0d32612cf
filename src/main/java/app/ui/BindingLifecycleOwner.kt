package app.ui

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Stores information for a lifecycle that will be used with a [ViewDataBinding]
 * subclass. Specifically, this means that this class manages the lifecycle that
 * is built from a [LifecycleRegistry] and driven by the binding's root view
 * being attached to and detached from its window.
 */
open class BindingLifecycleOwner(binding: ViewDataBinding) : LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    val root = binding.root

    private var wasDetached = false

    init {
        binding.lifecycleOwner = this
        // Move the lifecycle through the typical state order (e.g., as for an instance of [Fragment]).
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        // Setting CREATED here means observers bound through the binding stay inactive until the
        // root view is attached.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The first attach only reaches STARTED. RESUMED is reached only on a re-attach
                // after a detach.
                if (wasDetached) {
                    lifecycleRegistry.currentState = Lifecycle.State.RESUMED
                    wasDetached = false
                } else
                    lifecycleRegistry.currentState = Lifecycle.State.STARTED
            }

            override fun onViewDetachedFromWindow(v: View) {
                wasDetached = true
                lifecycleRegistry.currentState = Lifecycle.State.CREATED
            }
        })
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry
}
