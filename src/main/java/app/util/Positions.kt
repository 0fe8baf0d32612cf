package app.util

import androidx.recyclerview.widget.RecyclerView

/** An adapter position, with NO_POSITION (a view being removed) counted as the first. */
fun Int.normalizePosition(): Int = if (this == RecyclerView.NO_POSITION) 0 else this
