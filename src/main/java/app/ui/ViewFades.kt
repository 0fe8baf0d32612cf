/*
 * Extension functions that animate a view's alpha through its ViewPropertyAnimator; fadeOut
 * finally sets the view GONE.
 */
package app.ui

import android.view.View

/**
 * Fades a view in from transparent.
 */
fun View.fadeIn() {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setListener(null)
}

/**
 * Fades a view out and then hides it.
 */
fun View.fadeOut() {
    animate().alpha(0f).withEndAction { visibility = View.GONE }
}
