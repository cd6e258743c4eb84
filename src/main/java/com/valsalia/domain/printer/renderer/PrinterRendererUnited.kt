/*
 * Adapts one set of styled print commands to two back ends: a character-based TextRenderer and a
 * bitmap ImageRenderer. Callers choose a Style preset and call the feed, spacing, line, pair and
 * header methods, and each nested subclass turns the preset into the flags its back end reads. The
 * text back end reads only bold and the double-size flags. The graphics back end reads font size,
 * letter spacing, bold, italic and inverted. The appendPair and appendLine shorthands fill in a
 * zero indent, and for lines a scale of 1, before calling the abstract indented methods.
 */
package com.valsalia.domain.printer.renderer

import java.io.IOException

/**
 * The constructor is private, so only the subclasses nested inside this class can extend it, and
 * the renderer each one passes must be an IPrinterRenderer.
 */
abstract class PrinterRendererUnited private constructor(
    private val renderer: IPrinterRenderer
) {
    /**
     * Each preset reaches both back ends, but each back end reads a different subset of its
     * fields. On the text renderer, BIG_ITALIC has neither bold nor a double-size flag, so it
     * prints like NORMAL, and NORMAL_INVERTED loses its inversion. On the graphics renderer,
     * doubleWidth and doubleHeight are never read, so BIG_BOLD and BIG_BOLD2 render the same: 34,
     * 0.08, bold.
     */
    enum class Style(
        val graphicsFontSize: Float,
        val graphicsSpacing: Float,
        val bold: Boolean,
        val italic: Boolean,
        val inverted: Boolean,
        val doubleWidth: Boolean,
        val doubleHeight: Boolean
    ) {
        NORMAL(
            24f, .08f, false, false, false, false, false
        ),
        NORMAL_WIDE(
            24f, .08f, false, false, false, true, false
        ),
        NORMAL_BOLD(
            24f, .08f, true, false, false, false, false
        ),
        NORMAL_INVERTED(
            24f, .08f, false, false, true, false, false
        ),
        BIG(
            34f, .08f, false, false, false, false, true
        ),
        BIG_ITALIC(
            34f, .08f, false, true, false, false, false
        ),
        NORMAL_ITALIC(
            24f, .08f, false, true, false, false, false
        ),
        BIG_BOLD(
            34f, .08f, true, false, false, false, true
        ),
        BIG_BOLD_INVERTED(
            34f, .08f, true, false, true, false, true
        ),
        BIG_BOLD2(
            34f, .08f, true, false, false, true, false
        ),
        BIG_BOLD_INVERTED2(
            34f, .08f, true, false, true, true, false
        ),
        LARGE_BOLD(
            48f, .08f, true, false, false, true, true
        ),
        /**
         * HEADER differs from NORMAL only in its letter spacing of 0.7 against 0.08, so the two
         * print identically on the text renderer.
         */
        HEADER(
            24f, .7f, false, false, false, false, false
        ),
        NOTE_BOLD(
            24f, .5f, true, false, false, false, false
        ),
        NOTE(
            24f, .5f, false, false, false, false, false
        ),
        /**
         * NORMAL_LARGE differs from NORMAL only in its graphics font size, 26 against 24, so on
         * the text renderer it prints like NORMAL.
         */
        NORMAL_LARGE(
            26f, .08f, false, false, false, false, false
        ),
        BIG_BOLD3(
            38f, .08f, true, false, false, true, false
        ),
        BIG_ITALIC1(
            38f, .08f, false, true, false, false, false
        ),
        BIG1(
            38f, .08f, false, false, false, false, true
        ),
        ;
    }

    companion object

    @Throws(IOException::class)
    abstract fun feedLarge()

    @Throws(IOException::class)
    abstract fun feedSmall()

    abstract fun lineSpacingSmall()

    abstract fun lineSpacingLarge()

    abstract fun appendPairIndented(
        styleMetrics: Style,
        indent: Float,
        textStart: String,
        textEnd: String
    )

    /**
     * Unindented form of appendPairIndented; the start and end texts are passed through unchanged.
     */
    fun appendPair(
        styleMetrics: Style,
        textStart: String,
        textEnd: String
    ) {
        appendPairIndented(styleMetrics, 0f, textStart, textEnd)
    }

    abstract fun appendLineIndented(
        styleMetrics: Style,
        indent: Float,
        text: String,
        scale: Float,
        alignment: IPrinterRenderer.Alignment
    )

    /**
     * Calls appendLineIndented with zero indent and a scale of 1, keeping the given alignment.
     */
    fun appendLine(
        styleMetrics: Style,
        text: String,
        alignment: IPrinterRenderer.Alignment
    ) {
        appendLineIndented(styleMetrics, 0f, text, 1f, alignment)
    }

    abstract fun appendHeaderOrBox(
        styleMetrics: Style,
        text: String
    )

    /**
     * Forwards only bold, doubleWidth and doubleHeight from the preset, so italic, inverted and
     * both graphics metrics have no effect on this back end.
     */
    class AlphaNumericRendererUnited(
        private val rendererAlphaNumeric: TextRenderer
    ) : PrinterRendererUnited(rendererAlphaNumeric) {
        // Both feed sizes add one blank line, so feedLarge and feedSmall give the same output
        // here.
        override fun feedLarge() {
            rendererAlphaNumeric.addBlankLine()
        }

        override fun feedSmall() {
            rendererAlphaNumeric.addBlankLine()
        }

        // Does nothing on this back end, while lineSpacingLarge feeds one line.
        override fun lineSpacingSmall() {
        }

        override fun lineSpacingLarge() {
            rendererAlphaNumeric.feedLines(1)
        }

        override fun appendPairIndented(
            styleMetrics: Style,
            indent: Float,
            textStart: String,
            textEnd: String
        ) {
            rendererAlphaNumeric.appendPair(
                indent = indent,
                textStart = textStart,
                textEnd = textEnd,
                bold = styleMetrics.bold,
                doubleWidth = styleMetrics.doubleWidth,
                doubleHeight = styleMetrics.doubleHeight
            )
        }

        override fun appendLineIndented(
            styleMetrics: Style,
            indent: Float,
            text: String,
            scale: Float,
            alignment: IPrinterRenderer.Alignment
        ) {
            // Scale and alignment are passed through to the text renderer along with the preset's
            // bold and double-size flags.
            rendererAlphaNumeric.appendText(
                indent = indent,
                text = text,
                bold = styleMetrics.bold,
                doubleWidth = styleMetrics.doubleWidth,
                doubleHeight = styleMetrics.doubleHeight,
                scale = scale,
                alignment = alignment
            )
        }

        // Headers become a text-renderer header that uses only the bold and double-size flags.
        override fun appendHeaderOrBox(styleMetrics: Style, text: String) {
            rendererAlphaNumeric.appendHeader(
                text,
                bold = styleMetrics.bold,
                doubleWidth = styleMetrics.doubleWidth,
                doubleHeight = styleMetrics.doubleHeight
            )
        }
    }

    /**
     * Forwards font size, letter spacing, bold, italic and inverted from the preset; doubleWidth
     * and doubleHeight are never read. Unlike the text subclass, it exposes its renderer as a
     * public property.
     */
    class GraphicsRendererUnited(
        val rendererGraphics: ImageRenderer
    ) : PrinterRendererUnited(rendererGraphics) {
        /**
         * The two feeds call appendBarcode with the same first and third arguments and differ only
         * in the second, 3 here against 2 in feedSmall. Any IOException from the renderer
         * propagates to the caller.
         */
        @Throws(IOException::class)
        override fun feedLarge() {
            rendererGraphics.appendBarcode(0xFF.toByte(), 3, 15)
        }

        @Throws(IOException::class)
        override fun feedSmall() {
            rendererGraphics.appendBarcode(0xFF.toByte(), 2, 15)
        }

        /**
         * Small and large spacing differ only in the value passed to setLineSpacing2, 15 against
         * 20.
         */
        override fun lineSpacingSmall() {
            rendererGraphics.setLineSpacing2(15)
        }

        override fun lineSpacingLarge() {
            rendererGraphics.setLineSpacing2(20)
        }

        override fun appendPairIndented(
            styleMetrics: Style,
            indent: Float,
            textStart: String,
            textEnd: String
        ) {
            rendererGraphics.appendTable(
                indent = indent,
                bold = styleMetrics.bold,
                italic = styleMetrics.italic,
                textStart = textStart,
                textEnd = textEnd,
                inverted = styleMetrics.inverted,
                fontSize = styleMetrics.graphicsFontSize,
                letterSpacing = styleMetrics.graphicsSpacing,
            )
        }

        override fun appendLineIndented(
            styleMetrics: Style,
            indent: Float,
            text: String,
            scale: Float,
            alignment: IPrinterRenderer.Alignment
        ) {
            // The scale argument is forwarded as spanScale, together with the alignment and the
            // full graphics styling.
            rendererGraphics.appendCell(
                indent = indent,
                bold = styleMetrics.bold,
                italic = styleMetrics.italic,
                text = text,
                inverted = styleMetrics.inverted,
                fontSize = styleMetrics.graphicsFontSize,
                letterSpacing = styleMetrics.graphicsSpacing,
                spanScale = scale,
                alignment = alignment
            )
        }

        /**
         * Headers are drawn as a box with the preset's graphics font size, spacing and bold,
         * italic and inverted flags.
         */
        override fun appendHeaderOrBox(styleMetrics: Style, text: String) {
            rendererGraphics.appendBox(
                text,
                bold = styleMetrics.bold,
                italic = styleMetrics.italic,
                inverted = styleMetrics.inverted,
                fontSize = styleMetrics.graphicsFontSize,
                letterSpacing = styleMetrics.graphicsSpacing
            )
        }
    }
}
