/*
 * Clickable rounded layout that flips a checked flag and shows an organisation alias. Each click
 * inverts isChecked and passes the new value to the listener set from outside. An empty alias
 * shows the default school-app string instead.
 */
package com.branelor.core_ui.customviews

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.cleelumwa.R
import coreuibinding.BranelorSwitchBinding
import ui.resolveThemeAttr

class BranelorSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    private val binding: BranelorSwitchBinding

    /**
     * Setting this directly does not call the listener; only a click does.
     */
    var isChecked = false

    private var animatorSet: AnimatorSet? = null

    private val primaryColor = resolveThemeAttr(context, android.R.attr.colorPrimary)
    private val onPrimaryColor = resolveThemeAttr(context, R.attr.colorOnPrimary)

    private var switchChangedListener: (Boolean) -> Unit = {}

    private val defaultAlias: String

    init {
        val inflater = LayoutInflater.from(context)
        binding = BranelorSwitchBinding.inflate(
            inflater, this, true
        )

        setBackgroundResource(R.drawable.box_rounded_corners_color_primary)

        // The flag flips before the listener runs, so the listener gets the new state.
        setOnClickListener {
            isChecked = !isChecked
            switchChangedListener(isChecked)
        }
        defaultAlias = binding.root.context.getString(R.string.school_app)
    }

    fun setOrganizationAlias(organizationAlias: String) {
        // An empty alias shows the default, and the same text is used for accessibility.
        val alias = if (organizationAlias.isNotEmpty()) organizationAlias else defaultAlias
        binding.tvOrganizationAlias.text = alias
        binding.tvOrganizationAlias.contentDescription = alias
    }

    fun setSwitchChangedListener(listener: (Boolean) -> Unit) {
        switchChangedListener = listener
    }

    /**
     * Splits the int into its alpha, red, green and blue bytes and puts them back together. For
     * example, 0xFF336699 gives 255, 51, 102 and 153, which rebuild the same value.
     */
    fun toArgb(primaryColor: Int) = Color.argb(
        primaryColor shr 24 and 255,
        primaryColor shr 16 and 255,
        primaryColor shr 8 and 255,
        primaryColor and 255
    )
}
