package app.ui.handlers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.InjectingBindingActivity
import com.branelor.cleelumwa.R
import models.WardUi

/**
 * The ward switcher MainActivity shows over its content (ui/handlers ObserverDispatcher kind 2): the
 * guardian's students, the one whose rooms are shown on top (a tap opens the picker, ActionClickListener
 * kind 0), and the settings button (FragmentClickListener kind 0). Its view model is the activity's.
 */
class WardFragment : Fragment() {

    /**
     * The instance is shared with MainActivity. The factory needs an InjectingBindingActivity
     * host; any other activity fails the cast.
     */
    private val appViewModel: AppViewModel by activityViewModels { activityFactory() }

    /**
     * Set in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ListAdapter<WardUi, *>

    /**
     * Gives WardSelectedListener a way to reach the activity's view model.
     */
    fun getViewModel(): AppViewModel = appViewModel

    private fun activityFactory(): ViewModelProvider.Factory =
        (requireActivity() as InjectingBindingActivity<*>).viewModelFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ward_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = WardListAdapter(this)
        // The !! makes ward_fragment fail at once if it lacks one of these ids.
        view.findViewById<RecyclerView>(R.id.wardsList)!!.adapter = adapter
        val selectedName = view.findViewById<TextView>(R.id.selectedWardName)!!
        selectedName.setOnClickListener(ActionClickListener(this, 0))
        view.findViewById<View>(R.id.wardSettingsButton)!!.setOnClickListener(FragmentClickListener(this, 0))
        // The observers are tied to the view's lifecycle. A recreated view then does not add a
        // second observer while the old one lingers.
        appViewModel.wards.observe(viewLifecycleOwner, ObserverDispatcher(this, 0))
        appViewModel.selectedWard.observe(viewLifecycleOwner) { selectedName.text = it.name }
    }

    /** The wards, one line each; a tap shows that ward's rooms. */
    private class WardListAdapter(private val fragment: WardFragment) :
        ListAdapter<WardUi, WardListAdapter.Holder>(object : DiffUtil.ItemCallback<WardUi>() {
            /**
             * Rows match by id, so a ward whose fields change keeps its row.
             */
            override fun areItemsTheSame(oldItem: WardUi, newItem: WardUi) = oldItem.id == newItem.id
            /**
             * Uses equals, so any changed field rebinds the row.
             */
            override fun areContentsTheSame(oldItem: WardUi, newItem: WardUi) = oldItem == newItem
        }) {

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        // The root of ward_item must be a TextView, or the cast fails.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.ward_item, parent, false) as TextView)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val ward = getItem(position)
            holder.text.text = ward.name
            /**
             * The listener is replaced on every bind, so a recycled row selects its current ward,
             * not the one it held before.
             */
            holder.text.setOnClickListener { WardSelectedListener(fragment).invoke(ward) }
        }
    }

    companion object {
        /** The index the merged handlers' ward cases read. */
        const val DEFAULT_INDEX = 0
    }
}
