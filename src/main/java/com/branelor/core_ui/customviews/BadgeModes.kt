package com.branelor.core_ui.customviews

/**
 * BadgeView's display modes, in the order of the badgeMode attribute's values: a circle hidden
 * when there is no count, or a badge that always shows.
 */
enum class BadgeModes {
    /**
     * Reordering these changes which attribute value picks which mode.
     */
    CIRCLE,
    ROUNDED
}
