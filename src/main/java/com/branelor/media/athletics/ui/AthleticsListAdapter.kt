/*
 * Binds paged AthleticsScoreScheduleUI items into data-bound rows. DIFF matches rows by id and
 * redraws a row only when the new item is not equal to the old one. Each bind rebuilds the score
 * lines and wires share and directions to the view model with that row's item.
 */
package com.branelor.media.athletics.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import athletics.AthleticsViewModel
import athletics.model.AthleticsScoreScheduleUI
import athleticsbinding.AthleticsListItemBinding
import com.branelor.cleelumwa.R

/**
 * Rows of games: two teams with their scores, or a meet with its score lines, and the buttons to
 * share a game or get directions to it.
 */
class AthleticsListAdapter(private val viewModel: AthleticsViewModel) :
    PagedListAdapter<AthleticsScoreScheduleUI, AthleticsListAdapter.ViewHolder>(DIFF) {

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<AthleticsScoreScheduleUI>() {
            override fun areItemsTheSame(oldItem: AthleticsScoreScheduleUI, newItem: AthleticsScoreScheduleUI) = oldItem.id == newItem.id
            // Relies on the item's equals, so that equals decides whether a row redraws.
            override fun areContentsTheSame(oldItem: AthleticsScoreScheduleUI, newItem: AthleticsScoreScheduleUI) = oldItem == newItem
        }
    }

    class ViewHolder(val binding: AthleticsListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.athletics_list_item, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * A null item is a page not loaded yet, and the holder keeps whatever it showed before.
         */
        val item = getItem(position) ?: return
        with(holder.binding) {
            // Null parts are dropped: formattedDate "Fri" with time "7:00" gives "Fri  7:00", and
            // with a null time it gives just "Fri".
            date.text = listOfNotNull(item.formattedDate, item.time).joinToString("  ")
            title.text = item.title
            versus.visibility = if (item.isVersus) View.VISIBLE else View.GONE
            // A null score is left out, so a game without scores shows only the team names.
            homeTeam.text = listOfNotNull(item.homeTeam, item.homeScore).joinToString("  ")
            awayTeam.text = listOfNotNull(item.awayTeam, item.awayScore).joinToString("  ")
            // Cleared on every bind because holders are reused; without this, score lines from an
            // earlier game would stay in the row.
            scoreLines.removeAllViews()
            if (item.multiLine) {
                item.scoreLines.forEach { line ->
                    scoreLines.addView(TextView(root.context).apply {
                        text = line.text
                        // Only primary lines get Subtitle2; the others keep the TextView's default
                        // appearance.
                        if (line.isPrimary) setTextAppearance(com.google.android.material.R.style.TextAppearance_MaterialComponents_Subtitle2)
                    })
                }
            }
            address.text = item.address
            // The listeners capture this bind's item, so a reused row acts on the game it now
            // shows.
            share.setOnClickListener { viewModel.share(item) }
            directions.setOnClickListener { viewModel.openDirections(item) }
        }
    }
}
