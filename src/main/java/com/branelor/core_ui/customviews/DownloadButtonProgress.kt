/*
 * Image button that steps a download through three states. A tap in INITIAL starts the spinner,
 * and a tap in PROGRESS cancels back to INITIAL and calls cancelClick. setSuccess shows a success
 * icon and can return to INITIAL after a short delay. Icons come from XML attributes, with the
 * defaults below used when an attribute is absent.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.branelor.cleelumwa.R
import app.ui.tintDrawable

class DownloadButtonProgress @JvmOverloads constructor(
    context: Context,
    set: AttributeSet
) : AppCompatImageButton(context, set, 0) {

    /**
     * Only reset, setLoading and setSuccess change the state.
     */
    var state = State.INITIAL
        private set

    @DrawableRes
    var cancelIconRes: Int = R.drawable.ic_close_or_remove

    @DrawableRes
    var successIconRes: Int = R.drawable.ic_approve

    @DrawableRes
    var initialIconRes: Int = R.drawable.ic_download

    private val initialIcon: Drawable?
    private val cancelIcon: Drawable?
    private val successIcon: Drawable?

    var initLoadingClick: () -> Unit = {}
    var cancelClick: () -> Unit = {}
    @JvmField
    var isProgressEnabled = false

    init {
        // Attribute indices: 0 is the cancel icon, 1 enables progress, 2 is the initial icon and 3
        // is the success icon. The drawables are loaded after this, so XML overrides reach the
        // icons.
        context.theme.obtainStyledAttributes(set, R.styleable.DownloadButtonProgress, 0, 0).apply {
            scaleType = ImageView.ScaleType.CENTER
            cancelIconRes = getResourceId(0, cancelIconRes)
            isProgressEnabled = getBoolean(1, isProgressEnabled)
            successIconRes = getResourceId(3, successIconRes)
            initialIconRes = getResourceId(2, initialIconRes)
        }
        initialIcon = ContextCompat.getDrawable(context, initialIconRes)?.apply {
            tintDrawable(context, R.attr.colorOnSurface)
        }
        cancelIcon = ContextCompat.getDrawable(context, cancelIconRes)?.apply {
            tintDrawable(context, R.attr.colorOnSurface)
        }
        successIcon = ContextCompat.getDrawable(context, successIconRes)?.apply {
            tintDrawable(context, R.attr.colorSuccess)
        }
        // Taps in SUCCESS are ignored until a reset. Cancel resets first, so cancelClick sees
        // INITIAL.
        setOnClickListener {
            when (state) {
                State.INITIAL -> setLoading(isProgressEnabled)
                State.PROGRESS -> {
                    reset()
                    cancelClick()
                }
                else -> Unit
            }
        }
        // Shows the initial icon from the start, since the image is not set anywhere before this.
        reset()
    }

    fun reset() {
        background = null
        state = State.INITIAL
        setImageDrawable(initialIcon)
    }

    /**
     * The spinner drawable becomes the background and starts animating. The image shows the cancel
     * icon only when active is true and is empty otherwise. initLoadingClick runs here, so calls
     * from code trigger it as well as taps.
     */
    fun setLoading(active: Boolean) {
        this.background =
            AnimatedVectorDrawableCompat.create(context, R.drawable.ic_progress_spinner)
        (background as Animatable2Compat?)?.start()
        this.state = State.PROGRESS
        cancelIcon.tintDrawable(context, R.attr.colorOnSurface)
        setImageDrawable(if (active) cancelIcon else null)
        contentDescription = context.getString(R.string.loading_progress)

        initLoadingClick()
    }

    /**
     * With isFinished the button returns to INITIAL after 200 ms on the main thread. Without it,
     * it stays in SUCCESS.
     */
    fun setSuccess(isFinished: Boolean) {
        this.background = null
        this.state = State.SUCCESS
        setImageDrawable(successIcon)
        if (isFinished)
            Handler(Looper.getMainLooper()).postDelayed({ this.reset() }, 200)
        contentDescription = context.getString(R.string.download_success)
    }

    companion object {
        /** The value the merged click listener's download-button case reads. */
        const val placeholderValue = 0
    }
}
