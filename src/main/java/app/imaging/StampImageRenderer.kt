/*
 * Draws a blank stamp field: a white RGB_565 bitmap of the requested size, framed by a dashed
 * rounded rectangle with the seal character centred inside. The result is converted to the raster
 * image type. Both paints have anti-aliasing, dithering and filtering off, so pixels stay pure
 * black or white. The paints are shared by every call, and each call sets pathEffect and textSize
 * on them.
 */
package app.imaging

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import com.valsalia.domain.printer.BlankImageFactory
import imaging.Bitmap2

class StampImageRenderer : BlankImageFactory {

    private val strokePaint: Paint = Paint(0).apply {
        isAntiAlias = false
        clearShadowLayer()
        isDither = false
        color = Color.BLACK
        isFilterBitmap = false
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        strokeWidth = 1f
    }

    private val textPaint: TextPaint = TextPaint(0).apply {
        isAntiAlias = false
        clearShadowLayer()
        isDither = false
        color = Color.BLACK
        isFilterBitmap = false
    }

    override fun createBlankImage(width: Int, height: Int): Bitmap2 {
        // The dash pattern is set again on each call: 10 px dashes with 10 px gaps, starting at
        // phase 0.
        strokePaint.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)

        val blankBitmap: Bitmap =
            Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.RGB_565
            )

        val canvas = Canvas(blankBitmap)
        canvas.drawColor(Color.WHITE)

        // Insetting by half the stroke keeps the 1 px line inside the bitmap. For example, a
        // 200x100 image gives a rectangle from 0.5,0.5 to 199,99.
        val dstRect =
            RectF(
                strokePaint.strokeWidth / 2,
                strokePaint.strokeWidth / 2,
                (width - strokePaint.strokeWidth),
                height - (strokePaint.strokeWidth)
            )

        canvas.drawRoundRect(dstRect, DEFAULT_CORNER_RADIUS.toFloat(), DEFAULT_CORNER_RADIUS.toFloat(), strokePaint)

        val signText = "印"

        textPaint.textSize = 45f
        val bounds = Rect()
        textPaint.getTextBounds(signText, 0, signText.length, bounds)

        // x subtracts half the glyph's measured width. y centres the text vertically: ascent is
        // negative, so subtracting half of descent plus ascent moves the baseline down.
        val x = dstRect.left + (dstRect.width() / 2) - (bounds.width() / 2f)
        val y = dstRect.top + (dstRect.height() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)
        canvas.drawText(signText, x, y, textPaint)

        return blankBitmap.toRasterImage()
    }

    companion object {
        /**
         * Corner radius in pixels, used for both axes of the rounded rectangle.
         */
        private const val DEFAULT_CORNER_RADIUS = 8
    }
}
