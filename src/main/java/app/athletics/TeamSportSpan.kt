/*
 * Paints the spanned text over a rounded pill filled with the theme's primary colour, with the
 * text in its on-primary colour.
 */
package app.athletics

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import ui.resolveThemeAttr
import com.branelor.cleelumwa.R

/**
 * Draws the count of chosen teams as a pill in the primary colour.
 */
class TeamSportSpan(context: Context) : ReplacementSpan() {

    private val background = resolveThemeAttr(context, R.attr.colorPrimary)
    private val foreground = resolveThemeAttr(context, R.attr.colorOnPrimary)

    /**
     * The pill is as wide as the text, with no padding.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        paint.measureText(text, start, end).toInt()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val width = paint.measureText(text, start, end)
        val color = paint.color
        paint.color = background
        // The radius is half the line height, so a 40-pixel line gets 20-pixel radii and fully
        // rounded ends.
        canvas.drawRoundRect(RectF(x, top.toFloat(), x + width, bottom.toFloat()), (bottom - top) / 2f, (bottom - top) / 2f, paint)
        paint.color = foreground
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        // Restores the shared paint's colour for whatever is drawn after.
        paint.color = color
    }
}
