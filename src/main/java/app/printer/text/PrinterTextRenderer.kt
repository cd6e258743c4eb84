/*
 * Lays out text on a fixed-width alphanumeric printer and sends each finished line to
 * PrintOptions.printLine. The public append methods first strip characters at or below ' ' from
 * both ends of their input. appendText, appendLine and appendPair cap the left-column ratio at 0.5
 * and pass the text to printWrapped. printWrapped splits the text into lines and words, then fills
 * rows made of a blank left column and a text column. Double-size printing halves the usable
 * width, and each method returns the renderer so calls can be chained.
 */
package app.printer.text

import com.valsalia.domain.printer.renderer.IPrinterRenderer
import com.valsalia.domain.printer.renderer.TextRenderer
import com.valsalia.printers.periphery.PrinterDevice
import kotlin.math.floor
import kotlin.math.roundToInt

class PrinterTextRenderer(
    private val deviceAlphaNumeric: PrinterDevice.PrintOptions,
) : TextRenderer {
    /**
     * This is read once, when the renderer is built, and every width below is derived from it.
     */
    private val charsPerLine = deviceAlphaNumeric.printer.alphaNumericSettings.charsPerLine

    /**
     * Prints every row immediately. The first col1chars of each row stay blank and the words go
     * after them. An optional ending is right-aligned at the edge of the first printed row only,
     * and on that row the words get col2chars - ending.length - 3 characters instead of the wrap
     * limit.
     */
    private fun printWrapped(
        ratio: Float,
        text: String,
        textEnding: String?,
        bold: Boolean,
        doubleSize: Boolean,
        underline: Boolean,
        wordWrapLimitRatio: Float,
        alignment: IPrinterRenderer.Alignment,
    ) {
        var charsPerLine = charsPerLine
        if (doubleSize) {
            // Double-size characters are twice as wide, so 48 becomes 24, and an odd 33 becomes
            // 16.
            charsPerLine = charsPerLine shr 1
        }

        // With 32 chars and ratio 0.25 there are 8 blank columns and 24 for text, and a wrap ratio
        // of 0.75 then gives a limit of 18.
        val col1chars = Math.round(charsPerLine * ratio)
        val col2chars = charsPerLine - col1chars

        val wordwrapLimit = floor((col2chars * wordWrapLimitRatio).toDouble()).toInt()

        val line = CharArray(charsPerLine)

        // The ending is right-aligned on the first printed line only
        var ending = textEnding
        // Only trailing empty pieces are dropped. A blank line in the middle splits into no words,
        // so it prints nothing.
        for (trimmedLine in text.split(Regex("\\n")).dropLastWhile(String::isEmpty)) {
            // Consecutive spaces leave empty strings here; each counts as a zero-length word that
            // still uses one separator slot.
            val words = trimmedLine.split(Regex(" ")).dropLastWhile(String::isEmpty).toTypedArray()
            var wordIndex = 0
            while (wordIndex < words.size) {
                // remaining counts free characters on this row, while maxi keeps the starting
                // width for splitting long words and for alignment.
                var remaining = if (ending != null) (col2chars - ending.length - 3) else wordwrapLimit
                val maxi = remaining
                var fragment = ""
                var firstBlockInLine = true
                while (wordIndex < words.size) {
                    val word = words[wordIndex]
                    val left = word.length
                    // Only a row's first word is split. The rest is written back into the array,
                    // so the next row continues from it, and a 40-char word with maxi 18 prints as
                    // 18, 18 and 4.
                    if (firstBlockInLine && left > maxi) {
                        // A word longer than the column is split over several lines
                        fragment = word.take(maxi)
                        words[wordIndex] = word.substring(maxi)
                        break
                    }
                    // The word stays at wordIndex and starts the next row.
                    if (left > remaining) {
                        break
                    }
                    // Each word gets a trailing space. Starting from remaining 18, "hello" leaves
                    // 13, and the space leaves 12; an exact fill stops without counting the space.
                    fragment += "$word "
                    wordIndex++
                    remaining -= left
                    if (remaining == 0) {
                        break
                    }
                    remaining--
                    firstBlockInLine = false
                }
                // The buffer is reused for every row, so it is blanked each time.
                for (i in 0 until charsPerLine) {
                    line[i] = ' '
                }
                if (ending != null) {
                    // The ending goes at the right edge of the whole row, not of the text column.
                    val pos = charsPerLine - ending.length
                    ending.toCharArray(line, pos, 0, ending.length)
                }
                // This drops the trailing space added after the last word, along with any other
                // characters at or below ' ' at either end.
                var myEnd = fragment.length - 1
                var myBegin = 0
                var written = false
                while (myBegin <= myEnd) {
                    val zerochar = fragment[if (written) myEnd else myBegin] <= ' '
                    if (!written) {
                        if (!zerochar) {
                            written = true
                        } else {
                            myBegin++
                        }
                    } else {
                        if (!zerochar) {
                            break
                        } else {
                            myEnd--
                        }
                    }
                }
                fragment = fragment.subSequence(myBegin, myEnd + 1).toString()

                // The gap is measured against maxi, not col2chars. With maxi 18 and a 10-char
                // fragment, CENTER shifts the text 4 and END shifts it 8, so END text ends at
                // col1chars + maxi.
                var nonspace = maxi - fragment.length
                nonspace =
                    when (alignment) {
                        IPrinterRenderer.Alignment.START -> 0
                        IPrinterRenderer.Alignment.CENTER -> nonspace shr 1
                        else -> nonspace
                    }
                fragment.toCharArray(line, col1chars + nonspace, 0, fragment.length)
                deviceAlphaNumeric.printLine(String(line), bold, doubleSize, underline)
                // Later rows of this text use the plain wrap limit.
                ending = null
            }
        }
    }

    /**
     * A ratio of 0 leaves no blank column and a wrap ratio of 1 uses the whole width.
     */
    @Suppress("LongParameterList")
    override fun appendLine(
        text: String,
        bold: Boolean,
        doubleSize: Boolean,
        underline: Boolean,
        alignment: IPrinterRenderer.Alignment,
    ): TextRenderer = appendText(0f, text, bold, doubleSize, underline, 1f, alignment)

    @Suppress("LongParameterList")
    override fun appendText(
        ratio: Float,
        text: String,
        bold: Boolean,
        doubleSize: Boolean,
        underline: Boolean,
        wordWrapLimitRatio: Float,
        alignment: IPrinterRenderer.Alignment,
    ): TextRenderer {
        // Ratios above 0.5 are capped, and the wrap ratio is capped at 1 on the call below; values
        // that are too low are not raised.
        val left = if (ratio > 0.5f) 0.5f else ratio
        var start = 0
        var end = text.length - 1
        var fixingStart = true
        // The loop skips characters at or below ' ' from the front, then from the back. All-blank
        // text ends with start past end, which gives an empty string and no output.
        while (start <= end) {
            val zerochar = text[if (fixingStart) start else end] <= ' '
            if (fixingStart) {
                if (!zerochar) {
                    fixingStart = !fixingStart
                } else {
                    start++
                }
            } else {
                if (!zerochar) {
                    break
                } else {
                    end--
                }
            }
        }
        val cleanText = text.subSequence(start, end + 1).toString()
        printWrapped(left, cleanText, null, bold, doubleSize, underline, if (wordWrapLimitRatio > 1f) 1f else wordWrapLimitRatio, alignment)
        return this
    }

    @Suppress("LongParameterList")
    override fun appendHeader(
        text: String,
        bold: Boolean,
        doubleSize: Boolean,
        underline: Boolean,
    ): TextRenderer {
        var charsPerLine = charsPerLine
        if (doubleSize) {
            charsPerLine = charsPerLine shr 1
        }

        var start = 0
        var end = text.length - 1
        var fixingStart = true

        while (start <= end) {
            val zerochar = text[if (fixingStart) start else end] <= ' '
            if (fixingStart) {
                if (!zerochar) {
                    fixingStart = !fixingStart
                } else {
                    start++
                }
            } else {
                if (!zerochar) {
                    break
                } else {
                    end--
                }
            }
        }

        var cleanText = text.subSequence(start, end + 1).toString()
        // Long headers are cut to exactly the row width, so 30 chars in a 24-char row become 21
        // chars plus "...". Headers get no column or alignment padding.
        if (cleanText.length > charsPerLine) {
            cleanText = cleanText.take(charsPerLine - 3) + "..."
        }
        deviceAlphaNumeric.printLine(cleanText, bold, doubleSize, underline)
        return this
    }

    override fun appendPair(
        ratio: Float,
        textStart: String,
        textEnd: String,
        bold: Boolean,
        doubleSize: Boolean,
        underline: Boolean,
    ): TextRenderer {
        val left = if (ratio > 0.5f) 0.5f else ratio
        var ends1 = 0
        var ende1 = textStart.length - 1
        var finish = false
        while (ends1 <= ende1) {
            val zerochar = textStart[if (finish) ende1 else ends1] <= ' '
            if (finish) {
                if (!zerochar) {
                    break
                } else {
                    ende1--
                }
            } else {
                if (!zerochar) {
                    finish = !finish
                } else {
                    ends1++
                }
            }
        }
        val subText1 = textStart.subSequence(ends1, ende1 + 1).toString()
        var ends2 = 0
        var ende2 = textEnd.length - 1
        finish = false
        while (ends2 <= ende2) {
            val zerochar = textEnd[if (finish) ende2 else ends2] <= ' '
            if (finish) {
                if (!zerochar) {
                    break
                } else {
                    ende2--
                }
            } else {
                if (!zerochar) {
                    finish = !finish
                } else {
                    ends2++
                }
            }
        }
        var subText2 = textEnd.subSequence(ends2, ende2 + 1).toString()

        var charsPerLine = charsPerLine
        if (doubleSize) {
            charsPerLine = charsPerLine shr 1
        }
        // The left-column width is derived here the same way printWrapped derives it, so the end
        // text is checked against the same column.
        val col1chars = (charsPerLine * left).roundToInt()
        val col2chars = charsPerLine - col1chars
        // The end text is cut to the column before the placement checks.
        if (subText2.length > col2chars) {
            subText2 = subText2.take(col2chars)
        }
        // If the start text is empty, or the end text fills more than three quarters of the column
        // or leaves no room beside it, it is printed alone, right-aligned, after the start text.
        // A 24-char column gives an 18-char threshold.
        if (subText1.isEmpty() || subText2.length > col2chars * 3 / 4 || subText2.length + 3 >= col2chars) {
            // The start text wraps at 75% of the column. The end text then follows on its own
            // rows, wrapped at full width and pushed to the right edge.
            printWrapped(left, subText1, null, bold, doubleSize, underline, 0.75F, IPrinterRenderer.Alignment.START)
            printWrapped(left, subText2, null, bold, doubleSize, underline, 1f, IPrinterRenderer.Alignment.END)
        } else {
            // The end text shares the first row. With a 24-char column and a 6-char end text, the
            // start text's first row holds 15 chars, which leaves at least three spaces before the
            // end text.
            printWrapped(left, subText1, subText2, bold, doubleSize, underline, 0.75F, IPrinterRenderer.Alignment.START)
        }
        return this
    }

    override fun addBlankLine(): TextRenderer {
        val charsPerLine = charsPerLine
        val line = CharArray(charsPerLine)
        // Dashes alternate with spaces unless "lowPower" is explicitly false
        val lowPower: Boolean = deviceAlphaNumeric.printer.settings.params["lowPower"] as? Boolean ?: true
        for (i in 0 until charsPerLine) {
            // With lowPower, even positions are spaces, giving " - - -"; this uses the full width
            // whatever the text size.
            line[i] = if (lowPower && (i and 1) == 0) ' ' else '-'
        }
        deviceAlphaNumeric.printLine(String(line), false, false, false)
        return this
    }

    override fun feedLines(lines: Int): TextRenderer {
        // The feed is a single string of newline characters sent as one line, so a count of 0
        // sends an empty string and a negative count makes CharArray throw.
        val line = CharArray(lines)
        for (i in 0 until lines) {
            line[i] = '\n'
        }
        deviceAlphaNumeric.printLine(String(line), false, false, false)
        return this
    }
}
