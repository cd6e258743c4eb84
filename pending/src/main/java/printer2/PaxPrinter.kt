package printer2

import bitmap.Bitmap2
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics

open class PaxPrinter(paxConnectionStream: PaxConnection, graphicsSettings: PrinterGraphics.GraphicsSettings) : PrinterGraphics(graphicsSettings, paxConnectionStream) {

    /**
     * These hooks are empty, so bitmaps, line spacing and repeated bytes send nothing to the
     * connection.
     */
    private val graphics: PrinterGraphics.IDeviceGraphics = object : PrinterGraphics.IDeviceGraphics {

        override val printer = this@PaxPrinter

        override fun printBitmap(bitmap: Bitmap2, align: PrinterGraphics.IDeviceGraphics.Alignment, writeBlanks: Boolean) {
        }

        override fun setLinesPerInch(linesPerInch: Int) {
        }

        override fun writeRepeated(b: Byte, count: Int) {
        }
    }

    protected override fun getDeviceGraphics(): PrinterGraphics.IDeviceGraphics = graphics

    protected override fun startGraphics() {
    }

    protected override fun stopGraphics() {
    }

    /**
     * The device is this same graphics object, whose printer points back to this printer.
     */
    override fun getDevice(): Printer.IDevice = getDeviceGraphics()
}
