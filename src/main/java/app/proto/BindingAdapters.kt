/*
 * Static helpers that the binding classes call to apply values to views. They set visibility from
 * a nullable Boolean, set text through data binding's own text adapter, and load images through
 * Glide.
 */
package app.proto

import android.view.View

/**
 * The app's binding adapters the layouts' expressions call.
 */
object BindingAdapters {

    /** Shows the view for true, hides it (gone) for false or no value. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean?) {
        // Only true shows the view; false and null both give GONE, so the view takes no space in
        // the layout.
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    /** Sets the text when it differs from the shown one (data binding's android:text). */
    @JvmStatic
    fun setText(view: android.widget.TextView, text: CharSequence?) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(view, text)
    }

    /**
     * Loads the image at [url] into the view with Glide ([placeholder] meanwhile, [error] when it
     * can't); [description] is the view's content description. No url leaves the placeholder.
     */
    @JvmStatic
    fun loadImage(view: android.widget.ImageView, url: String?, description: String?, placeholder: android.graphics.drawable.Drawable?,
                  error: android.graphics.drawable.Drawable?, transformation: com.bumptech.glide.load.Transformation<android.graphics.Bitmap>?) {
        view.contentDescription = description
        if (url.isNullOrEmpty()) {
            // Clearing cancels any load still running for this view, so that load cannot replace
            // the placeholder later.
            com.bumptech.glide.Glide.with(view).clear(view)
            view.setImageDrawable(placeholder)
            return
        }
        var request = com.bumptech.glide.Glide.with(view).load(url).placeholder(placeholder).error(error)
        if (transformation != null) request = request.transform(transformation)
        request.into(view)
    }
}
