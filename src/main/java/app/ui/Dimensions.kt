package app.ui

import android.content.res.Resources

/**
 * The given density-independent pixels in pixels, with the system density and truncated, as
 * [Int.dpToPx] gives them.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
