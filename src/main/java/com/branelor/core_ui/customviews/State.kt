package com.branelor.core_ui.customviews

/** The three faces of [DownloadButtonProgress]: ready to start, loading, done. */
enum class State {
    INITIAL,
    PROGRESS,
    SUCCESS
}
