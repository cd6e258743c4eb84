/*
 * Draws a row of filled dots, one per page, with the active dot in the accent color and the others
 * in the plain color. onMeasure computes the row width from the count, a fixed dot diameter and
 * the spacing, and stores it in contentWidth so onDraw can center the row. Setting any of the
 * public properties redraws the view, and setActiveIndicator mirrors the index for right-to-left
 * layouts.
 */
package com.valsalia.presentantion.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec
import androidx.core.graphics.withTranslation
import app.ui.support.DimensionUtils
import kotlin.properties.Delegates

class ViewPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    var number by Delegates.observable(0) { _, _, _ -> invalidate() }
    private var active by Delegates.observable(0) { _, _, _ -> invalidate() }
    /**
     * The Paint is rebuilt only when the color value actually changes.
     */
    var accentColor by Delegates.observable(Color.BLACK) { _, old, new ->
        if (old != new) {
            accentPaint = createPaint(new)
            invalidate()
        }
    }
    var color by Delegates.observable(Color.GRAY) { _, old, new ->
        if (old != new) {
            inactivePaint = createPaint(new)
            invalidate()
        }
    }
    var spaceBetweenIndicators by Delegates.observable(0) { _, _, _ -> invalidate() }
    /**
     * Kotlin runs initializers in declaration order, so these must stay below accentColor and
     * color, whose values they read.
     */
    private var accentPaint: Paint = createPaint(accentColor)
    private var inactivePaint: Paint = createPaint(color)
    /**
     * Total width of dots, gaps and horizontal padding, written by onMeasure and read by onDraw.
     */
    private var contentWidth = 0

    private fun createPaint(color: Int): Paint =
        Paint().apply {
            this.color = color
            style = Paint.Style.FILL
            isAntiAlias = true
        }

    override fun onDraw(canvas: Canvas) {
        // Centers the row but never starts left of the left padding; with measuredWidth 100 and
        // contentWidth 60, x0 is 20 unless paddingLeft is larger.
        val x0: Float = ((measuredWidth - contentWidth) / 2).coerceAtLeast(paddingLeft).toFloat()
        // Vertical placement follows the same rule, centering one dot diameter but never above the
        // top padding.
        val y0: Float =
            ((measuredHeight - indicatorDiameter) / 2).coerceAtLeast(paddingTop).toFloat()
        canvas.withTranslation(x0, y0) {
            val radius = indicatorDiameter / 2.0f
            for (index in 0 until number) {
                val paint = if (index == active) accentPaint else inactivePaint
                // Dot centers step by one diameter plus the gap; with a 24-pixel diameter and a
                // gap of 8, dot 2 is centered at 12 + 2 × 32 = 76.
                val x = radius + (index * (indicatorDiameter + spaceBetweenIndicators))
                canvas.drawCircle(x, radius, radius, paint)
            }
        }
        canvas.clipRect(
            paddingLeft, paddingTop, measuredWidth - paddingEnd - paddingLeft,
            measuredHeight - paddingBottom - paddingTop
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val paddingHorizontal = paddingStart + paddingEnd
        // For 3 dots the width is 3 diameters plus 2 gaps plus padding; with 0 dots the gap count
        // is held at 0, leaving only the padding.
        contentWidth = ((number * indicatorDiameter) +
                (number - 1).coerceAtLeast(0) * spaceBetweenIndicators) + paddingHorizontal
        // AT_MOST caps the content width to what the parent offers, EXACTLY uses the parent's
        // size, and UNSPECIFIED uses the content width.
        widthSize = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.AT_MOST -> contentWidth.coerceAtMost(widthSize)
            MeasureSpec.EXACTLY -> widthSize
            else -> contentWidth
        }

        var heightSize: Int = MeasureSpec.getSize(heightMeasureSpec)
        val paddingVertical: Int = paddingTop + paddingBottom
        heightSize = when (MeasureSpec.getMode(heightMeasureSpec)) {
            // Height is one diameter plus the vertical padding, under the same three measure
            // modes.
            MeasureSpec.AT_MOST -> (indicatorDiameter + paddingVertical).coerceAtMost(heightSize)
            MeasureSpec.EXACTLY -> heightSize
            else -> indicatorDiameter + paddingVertical
        }

        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Active index goes from 0 to number - 1 for LTR and reverse for RTL
     */
    fun setActiveIndicator(activeIndex: Int) {
        // In RTL the index counts from the other end: with 5 dots, index 0 becomes 4 and index 4
        // becomes 0.
        active = if (ViewUtils.isRtl(context)) number - (activeIndex + 1) else activeIndex
    }

    companion object {
        private const val DEFAULT_DOT_SIZE_DP: Int = 8
        /**
         * Computed once in pixels from DEFAULT_DOT_SIZE_DP and shared by all instances.
         */
        private val indicatorDiameter: Int = DimensionUtils.dpToPx(DEFAULT_DOT_SIZE_DP)
    }
}
