package app.ui

import android.animation.ValueAnimator
import android.graphics.Color
import android.widget.TextView

class MaskedTextColorListener(private val textView: TextView,
                              private val color: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animated value must be an Int in 0..255. For example, 128 shl 24 gives alpha 0x80.
        val maskAlpha = (animation?.animatedValue as Int).shl(24) // 8 bits of transparency
        // Only the RGB of color is kept and its own alpha is replaced. For example, 0xFF336699
        // animated at 0x40 becomes 0x40336699.
        textView.setTextColor(maskAlpha.or(Color.red(color).shl(16)) // Value of red in color
                .or(Color.green(color).shl(8)) // Value of green in color
                .or(Color.blue(color))) // Value of blue in color
    }
}
