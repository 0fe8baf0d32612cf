/*
 * Shows one thumbnail per picked image plus one trailing add cell, using the layout id itself as
 * the view type. Image taps go to the callback. The add cell writes to the view model's
 * showPhotoSource. The selection mark is read from currentPositionSelected at bind time.
 */
package app.imageedit

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.cleelumwa.R

/**
 * The strip of picked images under the editor, ending with an empty position that adds a photo.
 * Tapping an image selects it; the selected one is marked.
 */
class ImageEditAdapter(
    private val edits: List<ImageEdit>,
    private val viewModel: EditorViewModel,
    private val callback: (ImageEdit?) -> Unit
) : RecyclerView.Adapter<ImageEditAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * One more than the images, so with none picked only the add cell shows.
     */
    override fun getItemCount(): Int = edits.size + 1

    override fun getItemViewType(position: Int): Int =
        if (position < edits.size) R.layout.image_item else R.layout.empty_position_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position >= edits.size) {
            // Emits the cell's own position, which equals edits.size; with three images it emits
            // 3.
            holder.itemView.setOnClickListener { viewModel.showPhotoSource.value = position }
            return
        }
        val edit = edits[position]
        val image = holder.itemView.findViewById<View>(R.id.image) as ImageView
        image.setImageBitmap(BitmapFactory.decodeFile(edit.imagePath))
        // Read only when the row is bound, so a new selection shows once the rows are bound again.
        holder.itemView.isSelected = viewModel.currentPositionSelected.value == position
        holder.itemView.setOnClickListener { callback(edit) }
    }
}
