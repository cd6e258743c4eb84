/*
 * Builds the renderers used for printing. One is a text renderer made from the device print
 * options. The other is a graphics renderer that draws on device graphics using regular, italic
 * and bold Roboto typefaces from the app's assets. The typefaces are loaded once, when the factory
 * is constructed, and shared by every graphics renderer it creates.
 */
package app.imaging

import android.content.Context
import app.printer.RendererFactory
import app.printer.text.PrinterTextRenderer
import app.printer.text.ReceiptTextRenderer
import com.fullstory.FS
import com.valsalia.domain.printer.renderer.ImageRenderer
import com.valsalia.domain.printer.renderer.TextRenderer
import com.valsalia.printers.periphery.PrinterDevice
import com.valsalia.printers.periphery.PrinterGraphics

open class PrinterRendererFactory(private val context: Context) : RendererFactory {

    private val regularTypeface =
        FS.typefaceCreateFromAsset(context.assets, "Roboto-Regular.ttf")
    private val italicTypeface =
        FS.typefaceCreateFromAsset(context.assets, "Roboto-Italic.ttf")
    private val boldTypeface =
        FS.typefaceCreateFromAsset(context.assets, "Roboto-Bold.ttf")

    override fun createRenderer(deviceAlphaNumeric: PrinterDevice.PrintOptions): TextRenderer =
        PrinterTextRenderer(deviceAlphaNumeric)

    /**
     * rightToLeft is passed through unchanged, together with the three shared typefaces.
     */
    override fun createGraphicsRenderer(
        deviceGraphics: PrinterGraphics.IDeviceGraphics,
        rightToLeft: Boolean,
    ): ImageRenderer =
        ReceiptTextRenderer(
            deviceGraphics,
            regularTypeface,
            italicTypeface,
            boldTypeface,
            rightToLeft,
        )
}
