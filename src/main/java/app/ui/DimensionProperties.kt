package app.ui

/** The receiver's density-independent pixels in pixels, read as a property (`12.dpToPx`). */
val Int.dpToPx: Int
    get() = this.dpToPx()
