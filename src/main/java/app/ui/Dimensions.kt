package app.ui

/** The given density-independent pixels in pixels, as [Int.dpToPx] gives them. */
fun dpToPx(dp: Int): Int = dp.dpToPx()
