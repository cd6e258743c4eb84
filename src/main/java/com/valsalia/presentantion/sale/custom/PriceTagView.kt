/*
 * A drawn price-tag icon: a tag outline with rounded corners, a hole near its top-left corner and
 * the `text` written along its diagonal. `onMeasure` fits the largest square into the view and
 * finds the offsets that center it. `onDraw` rebuilds the three paths from that square size on
 * every draw. `updateColors` picks the outline and text colors for the enabled state. Setting
 * `text` picks a smaller font as the string gets longer, so that longer prices still fit on the
 * diagonal.
 */
package com.valsalia.presentantion.sale.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.valsalia.presentantion.core.ViewUtils
import resources2.ColorRes
import app.ui.support.DimensionUtils

class PriceTagView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val cornerRadius = ViewUtils.dpToPx(context, 6).toFloat()
    private val cornerEffect = CornerPathEffect(cornerRadius)

    private val strokeWidth = ViewUtils.dpToPx(context, 2).toFloat()

    /**
     * Side length of the square the tag is drawn in, which is the smaller of the measured width
     * and height.
     */
    private var tagSize: Int = 0

    private var offsetY: Int = 0
    private var offsetX: Int = 0

    private lateinit var linesPath: Path
    private lateinit var dotPath: Path
    private lateinit var textPath: Path

    private val linePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = this@PriceTagView.strokeWidth
        flags = Paint.ANTI_ALIAS_FLAG
    }

    private val textPaint: Paint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        textAlign = Paint.Align.CENTER
        flags = Paint.ANTI_ALIAS_FLAG
    }

    private val outlinePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = this@PriceTagView.strokeWidth
        pathEffect = cornerEffect
        flags = Paint.ANTI_ALIAS_FLAG
    }

    /**
     * For example, "12,50" has length 5 and gets the 14sp size. Any string of four characters or
     * fewer, including an empty one, gets the 16sp size.
     */
    var text: String = ""
        set(value) {
            field = value
            textPaint.textSize = when {
                value.length <= 4 -> TEXT_SIZE_LARGEST
                value.length == 5 -> TEXT_SIZE_LARGE
                value.length == 6 -> TEXT_SIZE_MEDIUM
                value.length == 7 -> TEXT_SIZE_SMALL
                value.length == 8 -> TEXT_SIZE_SMALLER
                else -> TEXT_SIZE_SMALLEST
            }
            invalidate()
        }


    init {
        updateColors()
    }

    /**
     * Both the outline and the hole use the outline color. The text uses its own color only while
     * enabled, and shares the disabled color otherwise.
     */
    private fun updateColors() {
        val outlineColor = ResourcesCompat.getColor(
            context.resources, if (isEnabled) {
                getEnabledColor
            } else {
                getDisabledColor
            }, null
        )

        outlinePaint.color = outlineColor
        // A 1px shadow in the same color softens the stroke edge.
        outlinePaint.setShadowLayer(1f, 0f, 0f, outlineColor)

        linesPath = Path()
        linePaint.color = outlineColor
        linePaint.setShadowLayer(1f, 0f, 0f, outlineColor)

        dotPath = Path()

        val textColor = ResourcesCompat.getColor(
            context.resources, if (isEnabled) {
                getEnabledTextColor
            } else {
                getDisabledColor
            }, null
        )

        textPaint.color = textColor

        textPath = Path()
    }

    /** Draw the price tag view, whenever `invalidate()` is called */
    override fun onDraw(canvas: Canvas) {
        linesPath.reset()
        dotPath.reset()
        textPath.reset()
        // Traces the square's top-left corner, the middle of its top edge, the middle of its right
        // edge, the middle of its bottom edge and the middle of its left edge. This makes a tag
        // shape that points down and to the right, and the corner effect on `outlinePaint` rounds
        // its corners.
        linesPath.moveTo(0f, 0f)
        linesPath.lineTo((tagSize / 2).toFloat(), 0f)
        linesPath.lineTo(tagSize.toFloat(), (tagSize / 2).toFloat())
        linesPath.lineTo((tagSize / 2).toFloat(), tagSize.toFloat())
        linesPath.lineTo(0f, (tagSize / 2).toFloat())
        linesPath.close()

        // For a 110px tag, the hole is centered at about (20, 20) with radius 8, because the
        // integer division 110/13 gives 8.
        dotPath.addCircle((tagSize / 5.5).toFloat(), (tagSize / 5.5).toFloat(), (tagSize / 13).toFloat(), Path.Direction.CW)

        // The text runs along the diagonal from a quarter to three quarters of the size. For
        // 110px, that is from (27, 27) to (82, 82).
        textPath.moveTo((tagSize / 4).toFloat(), (tagSize / 4).toFloat())
        textPath.lineTo((tagSize * 0.75).toInt().toFloat(), (tagSize * 0.75).toInt().toFloat())

        // Shifts the drawing by half the stroke width, on top of the centering offset, so the
        // outline stroke is not cut off at the top and left edges.
        canvas.translate(
            offsetX.toFloat() + (strokeWidth / 2f),
            offsetY.toFloat() + (strokeWidth / 2f)
        )
        canvas.drawPath(linesPath, outlinePaint)
        canvas.drawPath(dotPath, linePaint)
        // The vertical offset moves the baseline so that the text's middle, not its baseline, sits
        // on the diagonal.
        canvas.drawTextOnPath(
            text,
            textPath,
            0f,
            -(textPaint.descent() + textPaint.ascent()) / 2, textPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        tagSize = measuredWidth.coerceAtMost(measuredHeight)
        // For a 120×80 view, the tag size is 80, offsetX is 20 and offsetY is 0.
        offsetX = Math.abs(measuredWidth - tagSize)
        if (offsetX != 0) {
            offsetX /= 2
        }
        offsetY = Math.abs(measuredHeight - tagSize)
        if (offsetY != 0) {
            offsetY /= 2
        }
    }

    /**
     * `invalidate` only schedules a redraw, so that draw already sees the new colors set by
     * `updateColors`.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        invalidate()
        updateColors()
    }

    companion object {
        /**
         * These sizes are converted once for the whole class, so all instances share them.
         */
        private val TEXT_SIZE_LARGEST = DimensionUtils.spToPx(16f, null)
        private val TEXT_SIZE_LARGE = DimensionUtils.spToPx(14f, null)
        private val TEXT_SIZE_MEDIUM = DimensionUtils.spToPx(12f, null)
        private val TEXT_SIZE_SMALL = DimensionUtils.spToPx(10f, null)
        private val TEXT_SIZE_SMALLER = DimensionUtils.spToPx(9f, null)
        private val TEXT_SIZE_SMALLEST = DimensionUtils.spToPx(8f, null)

        private val getDisabledColor get() = ColorRes.priceTagDisabled
        private val getEnabledColor get() = ColorRes.priceTagEnabled

        private val getEnabledTextColor get() = ColorRes.priceTagTextEnabled
    }
}
