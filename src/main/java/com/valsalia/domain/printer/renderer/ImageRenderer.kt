package com.valsalia.domain.printer.renderer

import imaging.Bitmap2
import java.io.IOException

/**
 * Every append method and setLineSpacing2 return an ImageRenderer, so calls can be chained.
 */
interface ImageRenderer : IPrinterRenderer {
    fun appendImage(image: Bitmap2, alignment: IPrinterRenderer.Alignment, shouldUseFullWidth: Boolean): ImageRenderer

    /**
     * May throw IOException, so any chain that includes it must handle that.
     */
    @Throws(IOException::class)
    fun appendBarcode(barcodeType: Byte, barcodePrintOptions: Int, barcodeHeight: Int): ImageRenderer

    fun setLineSpacing2(lineSpacing: Int): ImageRenderer

    fun appendTable(indent: Float, textStart: String, textEnd: String, bold: Boolean, italic: Boolean, inverted: Boolean, fontSize: Float, letterSpacing: Float): ImageRenderer

    fun appendCell(indent: Float, text: String, bold: Boolean, italic: Boolean, inverted: Boolean, fontSize: Float, letterSpacing: Float, spanScale: Float, alignment: IPrinterRenderer.Alignment): ImageRenderer

    fun appendWrapped(text: String, bold: Boolean, italic: Boolean, inverted: Boolean, fontSize: Float, wrapRatio: Float, alignment: IPrinterRenderer.Alignment): ImageRenderer

    /**
     * width and height are plain ints.
     */
    val width: Int

    fun appendBox(text: String, bold: Boolean, italic: Boolean, inverted: Boolean, fontSize: Float, letterSpacing: Float): ImageRenderer

    val height: Int
}
