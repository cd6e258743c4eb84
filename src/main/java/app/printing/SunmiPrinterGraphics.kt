/*
 * Renders print jobs on a bound printer by sending raster rows, bitmaps and alignment through the
 * connection's service. Each step is a Completable awaited for up to 5 seconds, and any returned
 * error is rethrown. The header enables buffering. The footer feeds blank rows, then resets and
 * reconnects so that buffered command results are awaited.
 */
package app.printing

import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import imaging.Bitmap2
import printer.EscPosCommands
import java.util.concurrent.TimeUnit

class SunmiPrinterGraphics(val sunmiConnection: SunmiConnection, settings: PrinterGraphics.Settings) : PrinterGraphics(settings, sunmiConnection) {

    /**
     * Width in dots, for example 48 mm × 8 dots = 384.
     */
    private val paperWidth = settings.paperWidth * settings.resolution

    override fun writeHeader() {
        // On a Completable, blockingGet returns the error or null; with no service the header is
        // skipped.
        sunmiConnection.service?.setEnabled(true)?.timeout(5, TimeUnit.SECONDS)?.blockingGet()?.let { throw it }
    }

    override fun writeFooter() {
        val d = sunmiConnection.service ?: return
        // Feed length depends on the device model
        val w = when (d.modelName().trim()) {
            "T2mini-80" -> 2
            "D2P-58" -> 6
            else -> 4
        }
        // Twenty rows per unit, so D2P-58 feeds 120 dot rows, T2mini-80 feeds 40 and other models
        // feed 80.
        deviceGraphics.addEmptyRows(w * 20)
        // Reset, then connect, which leaves buffer mode and waits for the results queued since the
        // header.
        d.close()
                .andThen(d.connect(true))
                .timeout(5, TimeUnit.SECONDS)
                .blockingGet()?.let { throw it }
    }

    private val deviceGraphics: PrinterGraphics.IDeviceGraphics = object : PrinterGraphics.IDeviceGraphics {
        override val printer: PrinterGraphics
            get() = this@SunmiPrinterGraphics

        fun flush() {
            val d = sunmiConnection.service
            if (d != null) {
                d.readStatus().timeout(5, TimeUnit.SECONDS).blockingGet()?.let { throw it }
            }
        }

        override fun addEmptyRows(i: Int) {
            if (i == 0) return
            // Raster image one byte wide and i dots high, all blank
            val bs = ByteArray(i)
            // Unlike header and footer, drawing without a service throws.
            val p = sunmiConnection.service ?: throw IllegalStateException("Sunmi not initialized")
            // The header gives width in bytes, then height, each low byte first; for i = 300 that
            // is 1, 0, 44, 1.
            p.write(EscPosCommands.rasterImageCommand)
                    .andThen(p.write(byteArrayOf(1, 0, (i % 256).toByte(), (i / 256).toByte())))
                    .andThen(p.write(bs))
                    .timeout(5, TimeUnit.SECONDS)
                    .blockingGet()?.let { throw it }
        }

        override fun fillRows(b: Byte, i: Int) {
            if (b == 0.toByte()) { addEmptyRows(i); return }
            // Bytes per row, rounded up: 384 dots give 48 and 390 give 49.
            val bytes = (paperWidth + 7) shr 3
            val bs = ByteArray(bytes)
            java.util.Arrays.fill(bs, b)
            val p = sunmiConnection.service ?: throw IllegalStateException("Sunmi not initialized")
            // After the header, repeat sends the same row buffer i times.
            p.write(EscPosCommands.rasterImageCommand)
                    .andThen(p.write(byteArrayOf((bytes % 256).toByte(), (bytes / 256).toByte(), (i % 256).toByte(), (i / 256).toByte())))
                    .andThen(p.write(bs).repeat(i.toLong().coerceAtLeast(0L)))
                    .timeout(5, TimeUnit.SECONDS)
                    .blockingGet()?.let { throw it }
        }

        override fun printBitmap(image: Bitmap2, alignment: PrinterGraphics.IDeviceGraphics.Alignment, fragment: Boolean) {
            val bmp = BitmapConverter.toBitmap(image)

            val p = sunmiConnection.service ?: throw IllegalStateException("Sunmi not initialized")
            // Alignment is sent first so that the bitmap follows it.
            p.setAlignment(alignment)
                    .andThen(p.printBitmap(bmp))
                    .timeout(5, TimeUnit.SECONDS)
                    .blockingGet()?.let { throw it }
        }

        override fun canOpenDrawer(): Boolean = false

        override fun openDrawer() {
        }
    }

    /**
     * One object serves as both the capabilities and the device graphics.
     */
    override fun getCapabilities(): Printer.Capabilities = deviceGraphics

    override fun createDeviceGraphics(): PrinterGraphics.IDeviceGraphics = deviceGraphics

    companion object
}
