/*
 * Converts renderer alignments to device and text-layout alignments, and turns Android bitmaps
 * into Bitmap2 raster images built from their ARGB pixel arrays. toRasterImage can first turn a
 * landscape bitmap a quarter turn. scaleToRasterImage resizes to an exact size and always passes
 * threshold 0 with no inversion.
 */
package app.imaging

import android.graphics.Bitmap
import android.graphics.Matrix
import android.text.Layout
import imaging.Bitmap2
import com.valsalia.domain.printer.renderer.IPrinterRenderer
import com.valsalia.printers.periphery.PrinterGraphics

internal fun IPrinterRenderer.Alignment.toDeviceAlignment(): PrinterGraphics.IDeviceGraphics.Alignment =
    when (this) {
        IPrinterRenderer.Alignment.START -> PrinterGraphics.IDeviceGraphics.Alignment.START
        IPrinterRenderer.Alignment.CENTER -> PrinterGraphics.IDeviceGraphics.Alignment.CENTER
        IPrinterRenderer.Alignment.END -> PrinterGraphics.IDeviceGraphics.Alignment.END
    }

internal fun IPrinterRenderer.Alignment.toLayoutAlignment(): Layout.Alignment =
    when (this) {
        // ALIGN_NORMAL and ALIGN_OPPOSITE follow the text direction rather than fixed left and
        // right.
        IPrinterRenderer.Alignment.START -> Layout.Alignment.ALIGN_NORMAL
        IPrinterRenderer.Alignment.CENTER -> Layout.Alignment.ALIGN_CENTER
        IPrinterRenderer.Alignment.END -> Layout.Alignment.ALIGN_OPPOSITE
    }

fun Bitmap.toRasterImage(
    threshold: Int = 0,
    inverted: Boolean = false,
    rotate: Boolean = false,
): Bitmap2 {
    // Rotation happens only when rotate is true and the bitmap is wider than tall. For example,
    // 400×200 becomes 200×400, while 200×400 goes through createBitmap with no rotation.
    val bitmap = if (rotate) {
        val w = width
        val h = height
        val isLandscape = w > h
        val matrix = Matrix().apply {
            if (rotate && isLandscape) {
                preRotate(90f)
            }
        }
        Bitmap.createBitmap(this, 0, 0, w, h, matrix, true)
    } else {
        this
    }
    // Pixels are read row by row with a stride equal to the width, so pixel (x, y) sits at y *
    // width + x.
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    return Bitmap2(pixels, bitmap.width, bitmap.height, threshold, inverted)
}

fun Bitmap.scaleToRasterImage(width: Int, height: Int): Bitmap2 {
    // Filtering is on. The pixel array is sized to the requested width × height, not to the source
    // size.
    val scaled = Bitmap.createScaledBitmap(this, width, height, true)
    val pixels = IntArray(width * height)
    scaled.getPixels(pixels, 0, width, 0, 0, width, height)
    return Bitmap2(pixels, width, height, 0, false)
}
