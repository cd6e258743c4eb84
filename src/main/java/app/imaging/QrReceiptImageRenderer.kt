/*
 * Turns text into QR bitmaps and URLs into receipt-sized raster images. encodeQrCode encodes with
 * ZXing, converts and trims the matrix, then scales it to the requested square. renderTextImage
 * loads a URL through Glide synchronously and picks a target size from the paper width and a
 * width-times-height budget. Both results come out of scaleToRasterImage as Bitmap2.
 */
package app.imaging

import android.content.Context
import android.graphics.Bitmap
import barcode.BitMatrixConverter
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PaperWidth
import com.valsalia.domain.printer.ReceiptImageGenerator
import io.reactivex.Completable
import imaging.Bitmap2
import kotlin.math.roundToInt
import timber.log.Timber

class QrReceiptImageRenderer(
    private val context: Context
) : ReceiptImageGenerator {

    companion object {
        const val DEFAULT_SCALE = 8
    }

    /**
     * Share of the budget that a non-wide image's height may take; 58 mm paper gets the larger
     * share.
     */
    private fun PaperWidth.getMarginRatio(): Double = when (this) {
        PaperWidth.MM80 -> 0.4
        PaperWidth.MM58 -> 0.6
    }

    override fun encodeQrCode(text: String, size: Int): Bitmap2? {
        return try {
            // A margin of 0 leaves no quiet zone around the code, and UTF-8 lets non-ASCII text
            // encode.
            val hints = mapOf(
                EncodeHintType.MARGIN to 0,
                EncodeHintType.CHARACTER_SET to "UTF-8"
            )

            val matrix = MultiFormatWriter().encode(
                text,
                BarcodeFormat.QR_CODE,
                size,
                size,
                hints
            )

            val image = BitMatrixConverter().toBitmap(matrix)
            // Trimming can shrink the bitmap, so it is scaled back to size by size.
            BitmapTrimmer.trimTransparent(image).scaleToRasterImage(size, size)
        } catch (ex: IllegalArgumentException) {
            Timber.e(ex)
            null
        } catch (ex: WriterException) {
            Timber.e(ex)
            null
        }
    }

    override fun renderTextImage(url: String, paperWidth: PaperWidth, width: Int, height: Int): Bitmap2 {
        // Blocks until the image has been loaded
        val image: Bitmap = Glide.with(context).asBitmap().load(url).submit().get()

        // The budgets come from width times height; for example, MM58 with width 2 and height 100
        // gives a budget of 200, 160 internal and 120 approximate.
        val aspectRatio = image.width.toDouble() / image.height.toDouble()
        val allowedPrinterSpace = width * height
        val allowedInternalSpace = (0.8 * allowedPrinterSpace)
        val allowedApproximateSpace = allowedPrinterSpace * paperWidth.getMarginRatio()

        // looks like an image is too wide
        val imageMaxAspectRatio = when (paperWidth) {
            PaperWidth.MM80 -> 2.0
            PaperWidth.MM58 -> 1.333
        }
        // A wide image takes the internal budget as its width, so a 300×100 image (aspect 3.0 on
        // MM58) becomes 160×53. Otherwise the approximate budget is the height and the width
        // follows the aspect, so a 100×100 image becomes 120×120.
        val paddedSize = if (aspectRatio >= imageMaxAspectRatio) {
            val paddedWidth = allowedInternalSpace
            val paddedHeight = paddedWidth * (image.height.toDouble() / image.width.toDouble())
            paddedWidth to paddedHeight
        } else {
            val paddedWidth = allowedApproximateSpace * aspectRatio
            val paddedHeight = allowedApproximateSpace
            paddedWidth to paddedHeight
        }
        return image.scaleToRasterImage(paddedSize.first.roundToInt(), paddedSize.second.roundToInt())
    }

    /**
     * On subscription this starts a Glide load of the URL without waiting for it, and a null URL
     * completes at once.
     */
    override fun sendToPrinter(url: String?) =
        if (url != null) {
            Completable.fromAction {
                Glide.with(context).asBitmap().load(url).submit()
            }
        } else {
            Completable.complete()
        }
}
