/*
 * Renders receipt text into white RGB_565 bitmaps that span the full printable width and sends
 * them to the device graphics, which also receives the empty rows and filled rows used for spacing
 * and barcodes. Each text method sets the size and typeface on one shared TextPaint. It lays the
 * text out with StaticLayout, draws it below a top padding of textSize * textScale and then calls
 * appendImage with START alignment. appendBox and appendWrapped both end in appendCell or in their
 * own single-line drawing. Every append method returns the renderer so calls can be chained.
 */
package app.printer.text

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import imaging.Bitmap2
import app.imaging.toDeviceAlignment
import app.imaging.toLayoutAlignment
import app.imaging.toRasterImage
import com.valsalia.domain.printer.renderer.IPrinterRenderer
import com.valsalia.domain.printer.renderer.ImageRenderer
import com.valsalia.printers.periphery.PrinterGraphics
import java.io.IOException
import kotlin.math.floor

/**
 * Receipt renderer that draws text onto bitmaps and sends them to the device graphics.
 * Supports right-to-left text direction.
 */
internal class ReceiptTextRenderer(
    private val deviceGraphics: PrinterGraphics.IDeviceGraphics,
    private val sTypefaceNormal: Typeface,
    private val sTypefaceItalic: Typeface,
    private val sTypefaceBold: Typeface,
    private val rightToLeft: Boolean
) : ImageRenderer {
    /**
     * Multiplier passed to every StaticLayout through setLineSpacing(0f, lineSpacing); appendTable
     * also uses it to work out errorSpace.
     */
    private val lineSpacing = 1.2f
    val charWidth: Int = deviceGraphics.printer.graphicsSettings.paperWidth
    /**
     * Holds the resolution setting itself, not a bitmap height; appendTable declares its own local
     * height that hides this one.
     */
    override val height: Int = deviceGraphics.printer.graphicsSettings.resolution

    /**
     * Pixel width of every bitmap built here, the product of the paper width and resolution
     * settings; for example, 48 and 8 give 384.
     */
    override val width: Int = charWidth * height

    /**
     * Anti-aliasing, dithering and bitmap filtering are off so glyphs come out as solid black
     * pixels with no grey edges. This one paint is shared, and each text method overwrites its
     * textSize and typeface before measuring.
     */
    private val textPaint = TextPaint(0).apply {
        isAntiAlias = false
        clearShadowLayer()
        isDither = false
        color = Color.BLACK
        isFilterBitmap = false
    }
    private val linePaint = Paint(0).apply {
        isAntiAlias = false
        clearShadowLayer()
        isDither = false
        color = Color.BLACK
        isFilterBitmap = false
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        strokeWidth = 2f
    }

    override fun appendImage(
        printerBitmap: Bitmap2,
        alignment: IPrinterRenderer.Alignment,
        trim: Boolean
    ): ImageRenderer {
        // The renderer's alignment is mapped to the device's alignment type; the text methods
        // always pass START and hand their tailingNewLine flag in as trim.
        val deviceAlignment = alignment.toDeviceAlignment()
        deviceGraphics.printBitmap(printerBitmap, deviceAlignment, trim)
        return this
    }

    @Throws(IOException::class)
    override fun appendBarcode(type: Byte, width: Int, height: Int): ImageRenderer {
        // The same number of empty rows is added before and after the filled rows, so the barcode
        // area is framed by equal blank space.
        deviceGraphics.addEmptyRows(height)
        deviceGraphics.fillRows(type, width)
        deviceGraphics.addEmptyRows(height)
        return this
    }

    override fun setLineSpacing2(v: Int): ImageRenderer {
        // Adds v blank rows at once; it does not change the lineSpacing multiplier used by the
        // layouts.
        deviceGraphics.addEmptyRows(v)
        return this
    }

    override fun appendTable(
        proportion: Float,
        textStart: String,
        textEnd: String,
        isBold: Boolean,
        isItalic: Boolean,
        tailingNewLine: Boolean,
        textSize: Float,
        textScale: Float
    ): ImageRenderer {
        // Only an upper bound of 0.5 is applied, so the left column's indent never exceeds half
        // the width.
        val leftP = if (proportion > 0.5f) 0.5f else proportion
        // Strips spaces and all control characters (code points up to ' ') from both ends.
        val left = textStart.trim { it <= ' ' }
        val right = textEnd.trim { it <= ' ' }

        // Indent of the left text, e.g. width 384 with proportion 0.1 gives 38.
        val offset = (width * leftP).toInt()
        val padding = textSize * textScale
        textPaint.textSize = textSize
        // Bold wins over italic; there is no combined bold-italic typeface.
        textPaint.typeface = when {
            isBold -> sTypefaceBold
            isItalic -> sTypefaceItalic
            else -> sTypefaceNormal
        }
        // Half of the extra leading added by lineSpacing, i.e. 0.1 * textSize; with textSize 20 it
        // is 2 px. It is subtracted where layouts are stacked so the gap between them shrinks.
        val errorSpace = (lineSpacing * textSize - textSize) / 2
        val right1 = floor(textPaint.measureText(right).toDouble()).toInt()
        // When the right text is too wide, it is placed under the left text
        val shouldBreakRight = right1 > (width - offset) * 3 / 4

        // Laid out over the full width with ALIGN_OPPOSITE, so the right text sits against the far
        // edge whether it shares the first line or goes below.
        val rightLayout = StaticLayout.Builder.obtain(
            right, 0, right.length, textPaint, width
        ).setTextDirection(if (rightToLeft) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR)
            .setAlignment(Layout.Alignment.ALIGN_OPPOSITE)
            .setLineSpacing(0f, lineSpacing)
            .setIncludePad(true)
            .build()

        val layout: StaticLayout
        val layout2: StaticLayout?
        val occupiedHeight: Int
        // Example: width 384 and offset 38 give a limit of 346 * 3 / 4 = 259, so a right text
        // measuring 300 px moves under the left text.
        if (shouldBreakRight) {
            layout = StaticLayout.Builder.obtain(
                left, 0, left.length, textPaint, width - offset
            ).setTextDirection(if (rightToLeft) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, lineSpacing)
                .setIncludePad(true)
                .build()
            // The right layout is stacked under the left one, so their heights add, minus one
            // errorSpace of overlap.
            occupiedHeight =
                (layout.height + rightLayout.height - errorSpace).toInt()
            layout2 = null
        } else {
            // Leaves room for the measured right text plus a 20 px gap on the same line.
            val leftMaxWidth = width - right1 - 20 - offset
            // Number of leading characters of the left text that fit within leftMaxWidth.
            val leftSubset = textPaint.breakText(left, true, leftMaxWidth.toFloat(), null)
            if (left.length > leftSubset) {
                // Cut the left text at the last space before the break point, the rest goes to a second layout
                val leftFilledWidth = run {
                    // Searches backwards for a space before the last fitting character. With
                    // "Chicken soup large" and 12 fitting characters, it scans "Chicken sou",
                    // finds the space at index 7, keeps "Chicken" and continues at "soup large".
                    val nextSpace = left.subSequence(0, (leftSubset - 1).coerceAtLeast(0))
                    for (i in nextSpace.length - 1 downTo 0) {
                        if (nextSpace[i] == ' ') return@run i
                    }
                    -1
                }
                // When no space is found, the text is cut hard at the fitting count and the rest
                // starts right there.
                var restStart = leftSubset
                if (leftFilledWidth == -1) {
                    layout = StaticLayout.Builder.obtain(
                        left.take(leftSubset), 0, leftSubset, textPaint,
                        leftMaxWidth
                    ).setTextDirection(if (rightToLeft) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(0f, lineSpacing)
                        .setIncludePad(true)
                        .build()
                } else {
                    layout = StaticLayout.Builder.obtain(
                        left.take(leftFilledWidth), 0, leftFilledWidth, textPaint,
                        leftMaxWidth
                    ).setTextDirection(if (rightToLeft) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(0f, lineSpacing)
                        .setIncludePad(true)
                        .build()
                    // Skips the space itself so the continuation does not start with a blank.
                    restStart = leftFilledWidth + 1
                }
                val rest =
                    left.substring(restStart)
                // The remainder wraps within three quarters of the width right of the indent and
                // is drawn below the first line at the same indent.
                layout2 = StaticLayout.Builder.obtain(
                    rest,
                    0,
                    rest.length,
                    textPaint,
                    (width - offset) * 3 / 4
                )
                    .setTextDirection(if (rightToLeft) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(0f, lineSpacing)
                    .setIncludePad(true)
                    .build()
                // The first layout and the continuation are stacked with one errorSpace removed
                // between them.
                occupiedHeight =
                    (layout.height - errorSpace + layout2.height).toInt()
            } else {
                layout2 = null
                layout = StaticLayout.Builder.obtain(left, 0, left.length, textPaint, leftMaxWidth)
                    .setTextDirection(if (rightToLeft) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(0f, lineSpacing)
                    .setIncludePad(true)
                    .build()
                // Only the left layout's height counts here, since the right text shares its first
                // line.
                occupiedHeight = layout.height
            }
        }

        // Adds padding above and below the text.
        val height = occupiedHeight + floor(padding * 2).toInt()
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(result)
        // Saved before any translation so the restore calls can return to the untransformed
        // canvas.
        canvas.save()
        canvas.drawColor(Color.WHITE)
        // In right-to-left mode this moves the left layout flush against the right edge after the
        // offset translation. For example, width 384, offset 38 and layout width 200 give a shift
        // of 146, which puts the layout at x 184 to 384.
        val layoutShift = if (rightToLeft) result.width - layout.width.toFloat() - offset else 0f
        if (shouldBreakRight) {
            canvas.translate(offset.toFloat(), padding)
            canvas.doWithTranslation(layoutShift, 0f) { layout.draw(this) }
            // rightLayout.width equals width, so this x step is -offset and brings the origin back
            // to x 0. The y step moves below the left layout.
            canvas.translate(
                (width - offset - rightLayout.width).toFloat(), (layout.height - errorSpace)
            )
            rightLayout.draw(canvas)
        } else {
            canvas.translate(offset.toFloat(), padding)
            canvas.doWithTranslation(layoutShift, 0f) { layout.draw(this) }
            // Same return to x 0 as above, but without a vertical step, so the right text is drawn
            // on the left text's first line.
            canvas.translate((width - offset - rightLayout.width).toFloat(), 0f)
            rightLayout.draw(canvas)
            if (layout2 != null) {
                // Restores to the untransformed canvas and saves again so the final restore still
                // has a matching save.
                canvas.restore()
                canvas.save()
                canvas.translate(
                    offset.toFloat(),
                    layout.height - errorSpace + padding
                )
                canvas.doWithTranslation(
                    if (rightToLeft) result.width - layout2.width.toFloat() else 0f,
                    0f
                ) { layout2.draw(this) }
            }
        }
        canvas.restore()
        // The finished row is printed at START alignment, and tailingNewLine is passed on as the
        // trim flag.
        appendImage(result.toRasterImage(), IPrinterRenderer.Alignment.START, tailingNewLine)
        return this
    }

    override fun appendCell(
        proportion: Float,
        text: String,
        isBold: Boolean,
        isItalic: Boolean,
        tailingNewLine: Boolean,
        textSize: Float,
        textScale: Float,
        allowedSpaceScale: Float,
        alignment: IPrinterRenderer.Alignment
    ): ImageRenderer {
        // Indent is capped at half the width, and allowedSpaceScale is capped at 1 so the text
        // never runs past the paper edge.
        val leftP = if (proportion > 0.5f) 0.5f else proportion
        val sentence = text.trim { it <= ' ' }
        val allowedSpace = if (allowedSpaceScale > 1f) 1f else allowedSpaceScale
        val offset = (width * leftP).toInt()
        // Example: width 384, proportion 0.25 and allowedSpaceScale 0.5 give offset 96 and a text
        // width of floor(288 * 0.5) = 144.
        val maxWidth = floor((width - offset) * allowedSpace).toInt()
        val padding = textSize * textScale
        textPaint.textSize = textSize
        textPaint.typeface = when {
            isBold -> sTypefaceBold
            isItalic -> sTypefaceItalic
            else -> sTypefaceNormal
        }
        val layout = StaticLayout.Builder.obtain(
            sentence, 0, sentence.length, textPaint, maxWidth
        ).setTextDirection(if (rightToLeft) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR)
            .setAlignment(alignment.toLayoutAlignment())
            .setLineSpacing(0f, lineSpacing)
            .setIncludePad(true)
            .build()
        val result = Bitmap.createBitmap(
            width, layout.height + floor(padding * 2).toInt(), Bitmap.Config.RGB_565
        )
        val canvas = Canvas(result)
        canvas.save()
        canvas.drawColor(Color.WHITE)
        // Left-to-right text starts at the indent. Right-to-left text is mirrored so that it ends
        // offset pixels before the right edge, e.g. 384 - 144 - 96 = 144, which spans 144 to 288.
        canvas.doWithTranslation(
            if (rightToLeft) result.width - layout.width.toFloat() - offset else offset.toFloat(),
            padding
        ) { layout.draw(this) }
        canvas.restore()
        appendImage(result.toRasterImage(), IPrinterRenderer.Alignment.START, tailingNewLine)
        return this
    }

    override fun appendWrapped(
        text: String,
        isBold: Boolean,
        isItalic: Boolean,
        tailingNewLine: Boolean,
        textSize: Float,
        textScale: Float,
        alignment: IPrinterRenderer.Alignment
    ): ImageRenderer {
        // Zero indent and full allowed space let the text wrap across the whole width.
        return appendCell(
            0f,
            text,
            isBold,
            isItalic,
            tailingNewLine,
            textSize,
            textScale,
            1f,
            alignment
        )
    }

    override fun appendBox(
        text: String,
        isBold: Boolean,
        isItalic: Boolean,
        tailingNewLine: Boolean,
        textSize: Float,
        textScale: Float
    ): ImageRenderer {
        val sentence = text.trim { it <= ' ' }
        val padding = textSize * textScale
        textPaint.textSize = textSize
        textPaint.typeface = when {
            isBold -> sTypefaceBold
            isItalic -> sTypefaceItalic
            else -> sTypefaceNormal
        }
        // Text wider than the line: cut it and append an ellipsis
        if (floor(textPaint.measureText(sentence).toDouble()).toInt() > width) {
            // Measured width of the ellipsis, which is reserved at the end of the line.
            val dotsWidth = floor(textPaint.measureText("...").toDouble()).toInt()
            val dotsLayout = StaticLayout.Builder.obtain(
                "...",
                0,
                3,
                textPaint,
                dotsWidth
            ).setTextDirection(if (rightToLeft) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, lineSpacing)
                .setIncludePad(true)
                .build()
            val array = FloatArray(1)
            // breakText keeps the characters that fit within the line minus the ellipsis and a 5
            // px margin, and writes their measured width into array[0].
            val visibleText = sentence.take(textPaint.breakText(sentence, true, (width - dotsWidth - 5).toFloat(), array))
            val realLayout = StaticLayout.Builder.obtain(
                visibleText,
                0,
                visibleText.length,
                textPaint,
                width - dotsWidth
            ).setTextDirection(if (rightToLeft) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, lineSpacing)
                .setIncludePad(true)
                .build()

            val result = Bitmap.createBitmap(
                width,
                realLayout.height + floor(padding * 2).toInt(),
                Bitmap.Config.RGB_565
            )
            val canvas = Canvas(result)
            canvas.save()
            canvas.drawColor(Color.WHITE)
            canvas.translate(0f, padding)
            realLayout.draw(canvas)
            // Moves right by the measured width of the visible text so the ellipsis follows it
            // directly.
            canvas.translate(array[0], 0f)
            dotsLayout.draw(canvas)
            canvas.restore()
            appendImage(
                result.toRasterImage(),
                IPrinterRenderer.Alignment.START,
                tailingNewLine
            )
            return this
        }
        // Text that fits is drawn through appendCell at full width and START alignment.
        appendWrapped(
            sentence,
            isBold,
            isItalic,
            tailingNewLine,
            textSize,
            textScale,
            IPrinterRenderer.Alignment.START
        )
        return this
    }

    /**
     * Undoes its own translation after running f instead of using save/restore. Later translate
     * calls in appendTable therefore still measure from the origin that was in place before the
     * shift.
     */
    private fun Canvas.doWithTranslation(dx: Float, dy: Float, f: Canvas.() -> Unit) {
        translate(dx, dy)
        f(this)
        translate(-dx, -dy)
    }
}
