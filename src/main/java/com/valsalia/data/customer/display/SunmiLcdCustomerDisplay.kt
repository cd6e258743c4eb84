/*
 * Shows point-of-sale states on a small Sunmi LCD. show maps each DisplayState to one draw helper.
 * Each helper makes a fresh bitmap and lays out at most two rows through drawAligned, moving the
 * canvas down one text height between rows, then sends the bitmap through the connection bound at
 * construction. Text that is too long is either cut with an ellipsis by fitText or shrunk by
 * drawRightAligned. The shared textPaint is never changed after it is created; shrinking works on
 * a copy.
 */
package com.valsalia.data.customer.display

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextPaint
import app.json.ResourceIds
import app.display.api.CustomerDisplay
import app.display.api.DisplayState
import kotlin.math.ceil
import app.display.SunmiPrinterConnection
import app.display.TextMetrics

/**
 * Renders up to two lines of text into a 128x40 bitmap and sends it to the Sunmi customer display.
 */
class SunmiLcdCustomerDisplay(private val context: Context) : CustomerDisplay {
    companion object {


    }

    /**
     * Bound once when the display is constructed; every draw helper then sends its bitmap through
     * this one connection.
     */
    private val connection = SunmiPrinterConnection(context).apply {
        bind()
    }

    /**
     * A new bitmap is made for each draw, so nothing from the previous screen remains. drawPair
     * compares against the same 128-pixel width as a literal.
     */
    private fun createBitmap(): Bitmap = Bitmap.createBitmap(128, 40, Bitmap.Config.RGB_565)

    /**
     * Anti-aliasing, dithering, filtering and subpixel text are off, so glyphs are drawn without
     * blended edge pixels.
     */
    private val textPaint by lazy {
        TextPaint().apply {
            color = Color.WHITE
            textSize = 13.0f
            clearShadowLayer()
            isDither = false
            isFilterBitmap = false
            isAntiAlias = false
            isSubpixelText = false
            isFakeBoldText = false
        }
    }

    override fun show(command: DisplayState) {
        // Each name is prefixed with U+200E (left-to-right mark) to fix its text direction. For
        // example, name "Tea" with options ["Large", "Hot"] becomes "Tea (Large / Hot)", with
        // marks before the name and before the bracket.
        when (command) {
            is DisplayState.DisplayDateAndTime -> drawMultiLine(command.dateTime, Alignment.CENTER)
            is DisplayState.DisplayItem -> drawItem(
                name = if (command.variationOptions.isNotEmpty())
                    "\u200e${command.name} \u200e(${command.variationOptions.joinToString(" / ")})"
                else "\u200e${command.name}",
                quantity = command.quantity,
                price = command.price,
            )
            is DisplayState.DisplayToPay ->
                drawLabelValue(
                    label = resources.getString(ResourceIds.toPayLabel),
                    value = command.amountDue
                )
            is DisplayState.DisplayPaidAmount -> drawPair(
                label = command.paid,
                value = command.change,
                firstLabel = resources.getString(ResourceIds.paidLabel),
                secondLabel = resources.getString(ResourceIds.changeLabel)
            )
            is DisplayState.DisplayTotalPaidAmount -> drawPair(
                label = command.paid,
                value = command.change,
                firstLabel = resources.getString(ResourceIds.totalPaidLabel),
                secondLabel = resources.getString(ResourceIds.changeLabel)
            )
            is DisplayState.DisplayRemaining ->
                drawLabelValue(
                    label = resources.getString(ResourceIds.remainingLabel),
                    value = command.remaining
                )
            else -> {
                // Every other state draws nothing and only changes the connection's print mode.
                connection.setPrintMode(4)
            }
        }
    }

    private val resources get() = context.resources

    /**
     * Each attempt cuts from the original text, first dropping 2 characters, then 3, and so on,
     * adding "…" when ellipsis is on. The loop ends once the result fits or when one character is
     * left, so the result can still be too wide. Text of 2 characters or fewer is returned
     * unchanged.
     */
    private fun fitText(text: String, width: Int, paint: TextPaint = textPaint, ellipsis: Boolean = true): String {
        var result = text
        var i = 2
        while (paint.measureText(result) > width && i < text.length) {
            result = text.dropLast(i++).let { if (ellipsis) it + "…" else it }
        }
        return result
    }

    private fun drawItem(
        name: String,
        quantity: String,
        price: String
    ) {
        val bitmap = createBitmap()
        val canvas = Canvas(bitmap)

        // This single-row form, "name x quantity", is used only when it fits the full width.
        val title = "\u200e$name x $quantity"

        canvas.save()
        when {
            textPaint.measureText(title) > canvas.width -> {
                // When "x quantity" plus the price cannot share a row, the name is cut to leave
                // room for " x quantity" on row one, and the price goes alone on row two, shrunk
                // if needed.
                if (textPaint.measureText("x $quantity" + "   " + price) > canvas.width) {
                    val spaceSize = textPaint.measureText(" x $quantity").toInt()
                    drawAligned(canvas, "\u200e${fitText(name, canvas.width - spaceSize)} x $quantity", Alignment.LEFT)
                    canvas.translate(0f, TextMetrics.getTextHeight(textPaint))
                    drawRightAligned(canvas, price)
                } else {
                    drawItemWrapped(name, canvas, quantity, price)
                }
            }
            else -> {
                drawAligned(canvas, title, Alignment.LEFT)
                canvas.translate(0f, TextMetrics.getTextHeight(textPaint))
                drawRightAligned(canvas, price)
            }
        }
        canvas.restore()
        connection.printBitmap(bitmap)
    }

    private fun drawItemWrapped(
        name: String,
        canvas: Canvas,
        quantity: String,
        price: String
    ) {
        // Row one takes as much of the name as fits, with no ellipsis. The remainder is then
        // fitted into the width left after " x quantity   price".
        val truncated = fitText(name, canvas.width, textPaint, false)
        val rest = fitText(
            name.drop(truncated.length),
            canvas.width - ceil(textPaint.measureText(" x $quantity" + "   " + price)).toInt(),
            textPaint
        )
        // If the remainder fits beside quantity and price, row two shows the remainder, then "x
        // quantity" one space after it, and the price right-aligned. Otherwise the name is cut
        // with an ellipsis on row one, and row two holds only quantity and price.
        if (textPaint.measureText(rest + " x $quantity   $price") <= canvas.width) {
            drawAligned(canvas, truncated, Alignment.LEFT)
            canvas.translate(0f, TextMetrics.getTextHeight(textPaint))

            drawAligned(canvas, rest, Alignment.LEFT)
            canvas.save()
            canvas.translate(textPaint.measureText("$rest "), 0f)
            drawAligned(canvas, "x $quantity", Alignment.LEFT)
            canvas.restore()
            drawAligned(canvas, price, Alignment.RIGHT)
        } else {
            val actuallyTruncated = fitText(name, canvas.width, textPaint)
            drawAligned(canvas, actuallyTruncated, Alignment.LEFT)
            canvas.translate(0f, TextMetrics.getTextHeight(textPaint))
            drawAligned(canvas, "x $quantity", Alignment.LEFT)
            drawAligned(canvas, price, Alignment.RIGHT)
        }
    }

    /**
     * label carries the first amount, such as the paid sum, and value carries the change.
     */
    private fun drawPair(
        label: String,
        value: String,
        firstLabel: String,
        secondLabel: String
    ) {
        // With no change, one label/value screen shows firstLabel with the paid amount.
        if (value.isEmpty()) {
            drawLabelValue(firstLabel, label)
            return
        }
        when {
            // If either row is wider than the display, only the change is shown, as a label/value
            // screen.
            textPaint.measureText("$firstLabel ${label}") > 128 ||
                    textPaint.measureText("$secondLabel ${value}") > 128 ->
                drawLabelValue(
                    secondLabel, value
                )
            else -> {
                val bitmap = createBitmap()
                val canvas = Canvas(bitmap)
                canvas.save()
                drawAligned(canvas, firstLabel, Alignment.LEFT)
                drawAligned(canvas, label, Alignment.RIGHT)
                canvas.translate(0f, TextMetrics.getTextHeight(textPaint))
                drawAligned(canvas, secondLabel, Alignment.LEFT)
                drawAligned(canvas, value, Alignment.RIGHT)
                canvas.restore()
                connection.printBitmap(bitmap)
            }
        }
    }

    /**
     * The label is cut with an ellipsis to fit row one. The value goes right-aligned on row two,
     * shrunk if it is too wide.
     */
    private fun drawLabelValue(label: String, value: String) {
        val bitmap = createBitmap()
        val canvas = Canvas(bitmap)
        canvas.save()
        drawAligned(canvas, fitText(label, canvas.width), Alignment.LEFT)
        canvas.translate(0f, TextMetrics.getTextHeight(textPaint))
        drawRightAligned(canvas, value)
        canvas.restore()
        connection.printBitmap(bitmap)
    }

    private fun drawMultiLine(text: String, alignment: Alignment) {
        val bitmap = createBitmap()

        // Each line is trimmed, and only the first two are drawn; any further lines are dropped.
        val tokens = text.split("\n").map { it.trim() }

        val textPaint = textPaint

        val canvas = Canvas(bitmap)
        canvas.save()
        tokens.take(2).forEach {
            drawAligned(canvas, it, alignment)
            canvas.translate(0f, TextMetrics.getTextHeight(textPaint))
        }
        canvas.restore()
        connection.printBitmap(bitmap)
    }

    private fun drawRightAligned(canvas: Canvas, price: String) {
        // Text exactly as wide as the canvas skips this branch, but the loop below does not run
        // for it, so it is still drawn at full size.
        if (textPaint.measureText(price) < canvas.width) {
            drawAligned(canvas, price, Alignment.RIGHT)
            return
        }
        // Shrink the text until it fits into one line.
        val paint = TextPaint(textPaint)
        // Lowers the size of the copied paint by 1 per step, for example 13 to 12 to 11, until the
        // text fits. The shared textPaint stays at 13.
        while (paint.measureText(price) > canvas.width) {
            paint.textSize = paint.textSize - 1
        }
        drawAligned(canvas, price, Alignment.RIGHT, paint)
    }

    enum class Alignment {
        LEFT, CENTER, RIGHT
    }

    private fun drawAligned(canvas: Canvas, text: String, alignment: Alignment, paint: TextPaint = textPaint) {
        val x = when (alignment) {
            Alignment.LEFT -> 0f
            Alignment.CENTER -> (canvas.width - paint.measureText(text)) / 2f
            Alignment.RIGHT -> (canvas.width - paint.measureText(text))
        }
        // The baseline sits one text height below the canvas origin, and callers translate by that
        // same height between rows. Right-aligned text wider than the canvas gets a negative x and
        // is clipped on the left.
        canvas.drawText(text, 0, text.length, x, TextMetrics.getTextHeight(paint), paint)
    }

}
