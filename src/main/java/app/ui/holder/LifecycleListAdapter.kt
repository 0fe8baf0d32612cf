package app.ui.holder

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import android.view.ViewGroup

/**
 * Moves each holder's lifecycle to CREATED when it is made, then starts and stops it through the
 * attach and detach callbacks.
 */
abstract class LifecycleListAdapter<T, VH : LifecycleViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffCallback) {
    /**
     * Keep a reference to all the view holders made of this adapter.
     */
    val items = mutableListOf<VH>()

    /**
     * Holders are set to CREATED before they are bound so that observers can attach to a live
     * lifecycle.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return createHolder(parent, viewType).apply {
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
            items.add(this)
        }
    }

    abstract fun createHolder(parent: ViewGroup, viewType: Int): VH

    override fun onViewAttachedToWindow(holder: VH) = holder.start()

    override fun onViewDetachedFromWindow(holder: VH) = holder.stop()
}
