package app.menu.schools

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.branelor.app.home.combined.ui.CombinedFeedFragment

/** Forgets the finished prompt animation, so a later prompt builds a new one. */
class SubscribeAnimationEndListener(private val fragment: CombinedFeedFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Identity check: an older animator that ends after a newer one was stored leaves the
        // newer one in place.
        if (fragment.subscribeAnimator === animation) fragment.subscribeAnimator = null
    }
}
