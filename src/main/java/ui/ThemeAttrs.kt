package ui

import android.content.Context
import android.util.TypedValue

/**
 * The value a theme attribute resolves to (references followed), such as a colour; the function
 * form of app.ui's Context.resolveThemeAttr that the custom views call.
 */
fun resolveThemeAttr(context: Context, attrRes: Int): Int {
    val outValue = TypedValue()
    // An attribute the theme does not define leaves data at TypedValue's default of 0.
    context.theme.resolveAttribute(attrRes, outValue, true)
    return outValue.data
}
