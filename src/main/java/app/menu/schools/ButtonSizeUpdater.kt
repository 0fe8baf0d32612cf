package app.menu.schools

import android.animation.ValueAnimator
import com.branelor.app.home.combined.ui.CombinedFeedFragment

/**
 * Sets the width of the combined feed's subscribe-to-schools button to the animator's value (px),
 * so the button grows and shrinks with the prompt animation (ActionRunnable kind 0).
 */
class ButtonSizeUpdater(private val fragment: CombinedFeedFragment) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        // Frames that come while the fragment holds no button or no layout params are dropped.
        val button = fragment.subscribeButton ?: return
        val params = button.layoutParams ?: return
        // The animator must give Int values, or this cast throws.
        params.width = animator.animatedValue as Int
        // Setting the params again is what makes the new width lay out.
        button.layoutParams = params
    }
}
