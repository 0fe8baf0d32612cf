package app.ui

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry

/**
 * A custom extension of the base [BaseViewModel] that helps its subclasses
 * allow runtime observability of fields marked [Bindable] so that conditional
 * view logic can be run if necessary (e.g., attaching the appropriate view to
 * a container view).
 */
abstract class ObservableViewModel : BaseViewModel(), Observable {

    /**
     * Lazily created [PropertyChangeRegistry] that holds the registered
     * property-changed callbacks.
     */
    private val callbackRegistry by lazy { PropertyChangeRegistry() }

    /**
     * The registry is created lazily on the first add or remove, so view models nobody observes
     * never allocate it.
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) = callbackRegistry.add(callback)

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) = callbackRegistry.remove(callback)

    protected fun notifyPropertyChanged(fieldId: Int) = callbackRegistry.notifyCallbacks(this, fieldId, null)
}
