package app.observers

import android.view.View

class ImageClickListener(val adapter: FeedImageAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The URL array is rebuilt on every click, so it always matches the current items list.
        val imageUrls = adapter.items.map { it.url }.toTypedArray()
        // Hands all image URLs of the adapter and the clicked position to the callback.
        adapter.onImagesSelected.listener.onItemSelected(imageUrls, position)
    }
}
