/*
 * Holder whose binding is a plain JVM field, with lifecycle behavior from LifecycleViewHolder.
 */
package app.dining

import app.ui.holder.LifecycleViewHolder
import com.branelor.cleelumwa.databinding.DiningListItemBinding

class DiningViewHolder(
    @JvmField var binding: DiningListItemBinding
) : LifecycleViewHolder(binding)
