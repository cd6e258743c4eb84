/*
 * Draws a left-pointing price tag outline with a small ring near the point and one line of text
 * centred in the rectangular body. onMeasure stores the smaller side as viewSize, which sets the
 * point's depth and the ring's size. updateColors sets the three paints from enabled or disabled
 * colours, and the text setter picks a font size by length. Text and enabled changes call
 * invalidate, and onDraw rebuilds every path from the current measured size.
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

/**
 * Tag-shaped view with a dot that draws [text] along its middle line.
 */
class PriceTagViewOnlySW480Landscape(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    private val cornerRadius = ViewUtils.dpToPx(context, 6).toFloat()
    private var viewSize: Int = 0
    /**
     * Created in updateColors, which init calls, so they exist before the first onDraw; onDraw
     * resets and refills them on each pass.
     */
    private lateinit var pathDot: Path
    private lateinit var pathText: Path

    private val cornerEffect = CornerPathEffect(cornerRadius)
    /**
     * The outline is inset by half this width so its stroke is not clipped at the view edges.
     */
    private val strokeWidth = ViewUtils.dpToPx(context, 2).toFloat()

    private lateinit var pathLines: Path

    private val dotPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = this@PriceTagViewOnlySW480Landscape.strokeWidth
        flags = Paint.ANTI_ALIAS_FLAG
    }

    private val textPaint: Paint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        // Centre alignment makes drawTextOnPath centre the text along the path's length instead of
        // starting it at the path's left end.
        textAlign = Paint.Align.CENTER
        flags = Paint.ANTI_ALIAS_FLAG
    }

    private val linePaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = this@PriceTagViewOnlySW480Landscape.strokeWidth
        pathEffect = cornerEffect
        flags = Paint.ANTI_ALIAS_FLAG
    }

    var text: String = ""
        set(value) {
            field = value
            // Shorter prices get larger text: up to 4 characters use 16sp, 5 to 8 characters use
            // 14, 11, 10 and 9sp, and anything longer uses 8sp.
            textPaint.textSize = when {
                value.length <= 4 -> textSizeUpTo4
                value.length == 5 -> textSize5
                value.length == 6 -> textSize6
                value.length == 7 -> textSize7
                value.length == 8 -> textSize8
                else -> textSize9Plus
            }
            invalidate()
        }

    init {
        updateColors()
    }

    private fun updateColors() {
        val strokeColor = ResourcesCompat.getColor(
            context.resources,
            if (isEnabled) {
                enabledStrokeColor()
            } else {
                disabledColor()
            },
            null
        )

        with(linePaint) {
            color = strokeColor
            // A shadow in the same colour, with radius 1 and no offset, gives the stroke a
            // slightly soft edge.
            setShadowLayer(1f, 0f, 0f, strokeColor)
        }
        pathLines = Path()

        with(dotPaint) {
            color = strokeColor
            setShadowLayer(1f, 0f, 0f, strokeColor)
        }
        pathDot = Path()

        val textColor = ResourcesCompat.getColor(
            context.resources,
            if (isEnabled) {
                enabledTextColor()
            } else {
                disabledColor()
            },
            null
        )

        textPaint.color = textColor
        pathText = Path()
    }

    override fun onDraw(canvas: Canvas) {
        pathLines.reset()
        pathDot.reset()
        pathText.reset()
        // With a 200x80 view and a 4px stroke, viewSize is 80 and the outline runs from the point
        // (0, 40) to (40, 2), (198, 2), (198, 78) and (40, 78) before closing.
        pathLines.moveTo(0f, measuredHeight / 2f)
        pathLines.lineTo(viewSize / 2f, strokeWidth / 2f)
        pathLines.lineTo(measuredWidth - strokeWidth / 2f, strokeWidth / 2f)
        pathLines.lineTo(measuredWidth - strokeWidth / 2f, measuredHeight - strokeWidth / 2f)
        pathLines.lineTo(viewSize / 2f, measuredHeight - strokeWidth / 2f)
        pathLines.close()

        // For viewSize 80 the ring's centre is at x 30 with radius 10, so it ends where the
        // slanted edges meet the body; the radius uses integer division.
        pathDot.addCircle(
            viewSize / 2f - viewSize / 8f,
            measuredHeight / 2f,
            (viewSize / 8).toFloat(),
            Path.Direction.CW
        )

        // The text runs along the body at mid height, and the offset below lowers the baseline by
        // half the text height so the glyphs centre on that line.
        pathText.moveTo(viewSize / 2f, measuredHeight / 2f)
        pathText.lineTo(measuredWidth - strokeWidth, measuredHeight / 2f)

        canvas.drawPath(pathLines, linePaint)
        canvas.drawPath(pathDot, dotPaint)
        canvas.drawTextOnPath(
            text,
            pathText,
            0f,
            -(textPaint.descent() + textPaint.ascent()) / 2,
            textPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewSize = measuredWidth.coerceAtMost(measuredHeight)
    }

    override fun setEnabled(enabled: Boolean) {
        // updateColors reads isEnabled, so it has to run after super.setEnabled has stored the new
        // state.
        super.setEnabled(enabled)
        invalidate()
        updateColors()
    }

    companion object {
        private val textSizeUpTo4 = DimensionUtils.spToPx(16F, null)
        private val textSize5 = DimensionUtils.spToPx(14F, null)
        private val textSize6 = DimensionUtils.spToPx(11F, null)
        private val textSize7 = DimensionUtils.spToPx(10F, null)
        private val textSize8 = DimensionUtils.spToPx(9F, null)
        private val textSize9Plus = DimensionUtils.spToPx(8F, null)

        private fun disabledColor() = ColorRes.priceTagDisabled

        private fun enabledStrokeColor() = ColorRes.priceTagStroke

        private fun enabledTextColor() = ColorRes.priceTagText
    }
}
