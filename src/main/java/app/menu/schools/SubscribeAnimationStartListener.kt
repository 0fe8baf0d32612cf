package app.menu.schools

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.branelor.app.home.combined.ui.CombinedFeedFragment

/** Shows the subscribe button when its prompt animation starts. */
class SubscribeAnimationStartListener(private val fragment: CombinedFeedFragment) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        // Nothing happens while the fragment's button is null.
        fragment.subscribeButton?.visibility = android.view.View.VISIBLE
    }
}
