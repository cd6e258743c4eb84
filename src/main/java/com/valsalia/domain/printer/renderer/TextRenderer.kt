package com.valsalia.domain.printer.renderer

/**
 * Fluent builder: every method returns a TextRenderer, so calls can be chained.
 */
interface TextRenderer : IPrinterRenderer {
    fun appendText(indent: Float, text: String, bold: Boolean, doubleWidth: Boolean, doubleHeight: Boolean, scale: Float, alignment: IPrinterRenderer.Alignment): TextRenderer

    /**
     * Takes a count of whole lines.
     */
    fun feedLines(linesToFeed: Int): TextRenderer

    fun appendLine(text: String, bold: Boolean, doubleWidth: Boolean, doubleHeight: Boolean, alignment: IPrinterRenderer.Alignment): TextRenderer

    fun appendPair(indent: Float, textStart: String, textEnd: String, bold: Boolean, doubleWidth: Boolean, doubleHeight: Boolean): TextRenderer

    fun appendHeader(text: String, bold: Boolean, doubleWidth: Boolean, doubleHeight: Boolean): TextRenderer

    fun addBlankLine(): TextRenderer
}
