/*
 * Paged RecyclerView adapter that drives each view holder's lifecycle. Holders reach CREATED when
 * made, start when attached and stop when detached, so a holder that comes back to the window
 * resumes.
 */
package app.ui.holder

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import androidx.paging.PagedListAdapter

/*
This Adapter implements all the requested methods to support Lifecycle in
its view holders.
*/
abstract class LifecycleAdapter<T : Any, VH : LifecycleViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : PagedListAdapter<T, VH>(diffCallback) {
    /**
     * Every holder made is added here; nothing shown removes one.
     */
    val items = mutableListOf<VH>()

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
