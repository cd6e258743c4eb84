/*
 * Runs every SDK call through a SerialSdkExecutor, using the ReceiptPrinterApi instance it
 * supplies. fetchAll asks the SDK whether a printer exists and turns any error or a ten-second
 * timeout into false. fetchItems stacks all print items top to bottom into one white ARGB bitmap
 * and hands it to printImage. It then waits for the first final print state and maps it to Success
 * or a Failure error type. Missing printing support, empty input, composition errors, a
 * thirty-second timeout and other errors each yield a fixed PrintResult rather than an error.
 */
package app.printing3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import imaging.Bitmap2
import app.payments.PrintStateSource
import app.printing2.ItemLoader
import app.printing2.PrintResult
import app.printing.ReceiptPrinterApi
import com.fullstory.FS
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.teya.TeyaPrintItem
import com.belrono.unifiedepossdk.PrintStateDetails
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import timber.log.Timber

/**
 * Renders [TeyaPrintItem]s into a single Bitmap, submits it through the SDK's
 * receipt printing API and reports the final print state as a [PrintResult].
 * Also answers whether a printer is available.
 */
internal class TeyaReceiptPrinter(
    private val sdkExecutor: SerialSdkExecutor<ReceiptPrinterApi>,
) : ItemLoader {

    override fun fetchItems(
        items: List<Any?>,
        width: Int,
    ): Single<PrintResult> = sdkExecutor.execute(operation = "submit") {
        // The cast is unchecked, so a non-TeyaPrintItem element fails only when composeBitmap
        // reads it; submitWith catches that and reports an OTHER failure.
        @Suppress("UNCHECKED_CAST")
        submitWith(items as List<TeyaPrintItem>, width, it)
    }

    /**
     * onErrorReturn also absorbs the TimeoutException, so callers receive only true or false,
     * never an error.
     */
    override fun fetchAll(): Single<Boolean> = sdkExecutor
        .execute(operation = "hasPrinter") { hasPrinterSingle(it) }
        .timeout(10_000, TimeUnit.MILLISECONDS)
        .onErrorReturn { error ->
            Timber.tag(LOG_TAG).w(error, "hasPrinter: failed or timed out — returning false")
            false
        }

    /**
     * Completes with false at once when the SDK exposes no printing API. Otherwise it emits
     * whatever the SDK callback reports, unless the subscriber has already disposed, for example
     * after fetchAll's timeout.
     */
    private fun hasPrinterSingle(sdk: ReceiptPrinterApi): Single<Boolean> = Single.create { emitter ->
        Timber.tag(LOG_TAG).d("hasPrinter: enter sdkAvailable=${sdk.isAvailable}")
        val printing = sdk.printingApi
        if (printing == null) {
            Timber.tag(LOG_TAG).d("hasPrinter: sdk.printingApi is null — Teya Payments App not installed or device does not support receipt printing. Returning false.")
            emitter.onSuccess(false)
            return@create
        }
        Timber.tag(LOG_TAG).d("hasPrinter: querying printingApi.hasPrinter(...)")
        printing.hasPrinter { result ->
            Timber.tag(LOG_TAG).d("hasPrinter: callback fired with has=$result")
            if (!emitter.isDisposed) emitter.onSuccess(result)
        }
    }

    /**
     * The checks run in a fixed order. A missing printing API yields NOT_AVAILABLE even for an
     * empty list, and only after that does an empty list count as success.
     */
    private fun submitWith(data: List<TeyaPrintItem>, width: Int, sdk: ReceiptPrinterApi): Single<PrintResult> {
        val printing = sdk.printingApi
        if (printing == null) {
            Timber.tag(LOG_TAG).d("submit: printingApi is null, Teya Payments App unavailable")
            return Single.just<PrintResult>(PrintResult.Failure(Printer.ErrorType.NOT_AVAILABLE))
        }
        if (data.isEmpty()) return Single.just<PrintResult>(PrintResult.Success)
        // Failed size checks in composeBitmap land here as IllegalArgumentException and become an
        // OTHER failure.
        val bitmap = try {
            composeBitmap(data, width)
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).e(e, "submit: composeBitmap failed — returning OTHER failure")
            return Single.just<PrintResult>(PrintResult.Failure(Printer.ErrorType.OTHER))
        }
        // printImage runs only when this Single is subscribed. Non-final updates are just logged,
        // and the first final status completes the Single; later final updates are ignored by the
        // emitter.
        val ready: Single<PrintStateDetails> = Single.create { emitter ->
            val source = printing.printImage(bitmap)
            val listener = object : PrintStateSource.PrintStateListener {
                override fun onPrintStateChanged(printStateDetails: PrintStateDetails) {
                    Timber.tag(LOG_TAG).d("submit state update: status=${printStateDetails.status} failure=${printStateDetails.printFailure}")
                    if (printStateDetails.status.isFinal) emitter.onSuccess(printStateDetails)
                }
            }
            source.withListener(listener)
            emitter.setCancellable { source.setListener(listener) }
        }
        // The timeout counts from subscription, which is when printImage is called. A printer that
        // never reports a final status yields TIMEOUT, and any other upstream error yields OTHER.
        return ready.map { it.toPrintResult() }
            .timeout(30_000, TimeUnit.MILLISECONDS)
            .onErrorResumeNext { error ->
                if (error is TimeoutException) {
                    Timber.tag(LOG_TAG).w(error, "submit: timed out — returning TIMEOUT failure")
                    Single.just<PrintResult>(PrintResult.Failure(Printer.ErrorType.TIMEOUT))
                } else {
                    Timber.tag(LOG_TAG).w(error, "submit: failed — returning OTHER failure")
                    Single.just<PrintResult>(PrintResult.Failure(Printer.ErrorType.OTHER))
                }
            }
    }

    /**
     * Printed maps to Success. Failed uses the mapped failure reason, or UNKNOWN when none is
     * given. Any other final status also becomes UNKNOWN.
     */
    private fun PrintStateDetails.toPrintResult(): PrintResult = when (status) {
        PrintStateDetails.PrintStatus.Printed -> PrintResult.Success
        PrintStateDetails.PrintStatus.Failed -> PrintResult.Failure(
            printFailure?.let { PrintErrorMapper.toPrinterError(it) } ?: Printer.ErrorType.UNKNOWN,
        )
        else -> PrintResult.Failure(Printer.ErrorType.UNKNOWN)
    }

    /**
     * Canvas height is the sum of each image's height and each divider or blank's thickness, and
     * both sides are raised to at least 1. For example, width 384 with a 100-pixel image, a
     * 2-pixel divider and 20 blank rows gives a 384x122 canvas.
     */
    private fun composeBitmap(items: List<TeyaPrintItem>, width: Int): Bitmap {
        val w = width.coerceAtLeast(1)
        val totalHeight = items.sumOf {
            when (it) {
                is TeyaPrintItem.BitmapItem -> it.bitmap.height
                is TeyaPrintItem.DividerItem -> it.thickness
                is TeyaPrintItem.BlanksItem -> it.thickness
            }
        }.coerceAtLeast(1)

        require(totalHeight <= MAX_BITMAP_HEIGHT) {
            "composeBitmap: totalHeight=$totalHeight exceeds MAX_BITMAP_HEIGHT=$MAX_BITMAP_HEIGHT"
        }
        // The product is computed in Long so width times height cannot overflow Int before the
        // comparison.
        require(w.toLong() * totalHeight <= MAX_BITMAP_PIXELS) {
            "composeBitmap: ${w}x${totalHeight} exceeds MAX_BITMAP_PIXELS=$MAX_BITMAP_PIXELS"
        }

        val canvasBitmap = Bitmap.createBitmap(w, totalHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(canvasBitmap)
        // The white background means blank items need no drawing; only images and dividers add
        // ink.
        canvas.drawColor(Color.WHITE)

        val drawPaint = Paint().apply {
            color = Color.BLACK
            isAntiAlias = true
        }
        val bitmapPaint = Paint().apply {
            isFilterBitmap = true
            isAntiAlias = true
        }

        var yPos = 0
        for (item in items) {
            when (item) {
                is TeyaPrintItem.BitmapItem -> {
                    // Each image is expanded into a temporary ARGB bitmap that is recycled right
                    // after drawing. The step uses the source height, so the layout matches
                    // totalHeight.
                    val bwBitmap = item.bitmap.toBitmap(item.inverted)
                    val x = when (item.alignment) {
                        TeyaPrintItem.Alignment.START -> 0
                        // An image wider than the canvas is pinned to x=0 and clipped on the
                        // right. For example, width 384 and an image of 200 gives x=92 for CENTER
                        // and x=184 for END.
                        TeyaPrintItem.Alignment.CENTER -> ((w - bwBitmap.width) / 2).coerceAtLeast(0)
                        TeyaPrintItem.Alignment.END -> (w - bwBitmap.width).coerceAtLeast(0)
                    }
                    canvas.drawBitmap(bwBitmap, x.toFloat(), yPos.toFloat(), bitmapPaint)
                    FS.bitmap_recycle(bwBitmap)
                    yPos += item.bitmap.height
                }
                is TeyaPrintItem.DividerItem -> {
                    // Dividers span the full canvas width for exactly their thickness in rows.
                    canvas.drawRect(0f, yPos.toFloat(), w.toFloat(), (yPos + item.thickness).toFloat(), drawPaint)
                    yPos += item.thickness
                }
                is TeyaPrintItem.BlanksItem -> yPos += item.thickness
            }
        }

        return canvasBitmap
    }

    // Expands the 8-bit grayscale pixels into an ARGB bitmap, optionally inverted.
    private fun Bitmap2.toBitmap(invert: Boolean): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val pixels = IntArray(this.pixels.size)
        for (i in pixels.indices) {
            // Masking with 0xFF keeps only the low eight bits of each stored value as a 0..255
            // gray; with invert, a gray of 30 becomes 225.
            val g = (this.pixels[i] and 0xFF).let { if (invert) 255 - it else it }
            pixels[i] = Color.rgb(g, g, g)
        }
        // setPixels reads width times height values with stride width, so the source array must
        // hold at least that many entries.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    companion object {
        private const val LOG_TAG = "TeyaSdk-Printer"
        /**
         * Both limits are checked in composeBitmap before any bitmap is allocated.
         */
        private const val MAX_BITMAP_HEIGHT = 32768
        private const val MAX_BITMAP_PIXELS = 100_000_000L
    }
}
