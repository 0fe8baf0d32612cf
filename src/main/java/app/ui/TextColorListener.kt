package app.ui

import android.animation.ValueAnimator
import android.graphics.Color
import android.widget.TextView

/**
 * This listener is invoked when the [ValueAnimator] that has it attached changes
 *
 * @param textView text view that will have its color changed.
 * @param color color value (same as returned by [resources.getColor]) that the [TextView] text color should be set to.
 */
class TextColorListener(private val textView: TextView,
                        private val color: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator has to produce Int values. A float animator would throw ClassCastException
        // here.
        val alpha = animation.animatedValue as Int
        // reconstruct color based on alpha provided by animation and passed-in color
        val fullColorWithModifiedAlpha = alpha.shl(24) // 8 bits of transparency
                .or(Color.red(color).shl(16)) // Value of red in color
                .or(Color.green(color).shl(8)) // Value of green in color
                .or(Color.blue(color)) // Value of blue in color
        // An alpha of 0 hides the text entirely while keeping its hue. An alpha of 255 shows color
        // fully opaque whatever alpha the original color had.
        textView.setTextColor(fullColorWithModifiedAlpha)
    }
}
