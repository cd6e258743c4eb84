package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Fills its bounds with copies of a pattern drawable (a vector included) laid side by side in both
 * directions with the given tile mode, as the signature pad's background.
 */
internal class TiledDrawable(private val pattern: Drawable, private val tileMode: Shader.TileMode) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var shaderReady = false

    private fun prepareShader() {
        val width = pattern.intrinsicWidth.takeIf { it > 0 } ?: 1
        val height = pattern.intrinsicHeight.takeIf { it > 0 } ?: 1
        val tile = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        pattern.setBounds(0, 0, width, height)
        pattern.draw(Canvas(tile))
        paint.shader = BitmapShader(tile, tileMode, tileMode)
        shaderReady = true
    }

    override fun draw(canvas: Canvas) {
        if (!shaderReady) prepareShader()
        canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
