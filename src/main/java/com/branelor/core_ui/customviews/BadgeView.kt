/*
 * Text view that shows a count as a badge. Its mode and starting count come from XML attributes.
 * setBadgeCount chooses the text, the background shape, the visibility and the spoken description
 * from the count and the mode.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.branelor.cleelumwa.R
import com.google.android.material.textview.MaterialTextView

import ui.resolveThemeAttr

class BadgeView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet
) : MaterialTextView(context, set, 0) {
    private var badgeMode: BadgeModes = BadgeModes.CIRCLE
    private var badgeCount = 0

    init {
        context.theme.obtainStyledAttributes(set, R.styleable.BadgeView, 0, 0).apply {
            gravity = Gravity.CENTER
            textAlignment = TEXT_ALIGNMENT_CENTER
            // Attribute 0 is read as an ordinal of BadgeModes, so the XML value must be a valid
            // index into it.
            badgeMode = BadgeModes.values()[this.getInt(0, 0)]
            badgeCount = this.getInteger(1, 0)

            setBadgeCount(badgeCount)

            // Circle badges get white text and other modes get the theme's error colour.
            val backgroundColor = context.getColor(android.R.color.white)
                .takeIf { badgeMode == BadgeModes.CIRCLE }

            setTextColor(
                backgroundColor
                    ?: resolveThemeAttr(context, R.attr.colorError)
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setPadding(10, 4, 10, 4)
    }

    fun setBadgeCount(count: Int) {
        this.text = when {
            // For example, 150 shows "99+", 7 shows "7", and 0 or a negative count shows an empty
            // text.
            count > 99 -> "99+"
            count > 0 -> count.toString()
            else -> ""
        }

        // Counts under 10, including zero, get the circular background. From 10 up the other
        // background is used.
        background = ContextCompat.getDrawable(
            this.context,
            if (count < 10) R.drawable.circle_badge_background else R.drawable.badge_background
        )

        // In circle mode an empty text, meaning a count of 0 or less, hides the badge. Other modes
        // stay visible even when empty.
        this.visibility = when (badgeMode) {
            BadgeModes.CIRCLE -> if (this.text.isNotEmpty()) View.VISIBLE else View.GONE
            else -> View.VISIBLE
        }

        // The description uses the raw count, so 150 is read out as 150 while "99+" is shown.
        this.contentDescription = this.context.getString(R.string.number_of_notifications, count)

        this.badgeCount = count
    }

    fun getBadgeCount(): Int = this.badgeCount
}
