package app.menu.schools

import android.animation.ValueAnimator

/**
 * Forwards each animation frame to [listener]; [index] tells the animators of one prompt apart
 * (0 for the shrinking one).
 */
class IndexedUpdateListener(
    private val listener: (ValueAnimator) -> Unit,
    val index: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Every frame goes to the listener whatever the index is.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) = listener(animation)
}
