package app.printing

import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import imaging.Bitmap2
import printer.EscPosCommands
import java.util.concurrent.TimeUnit

class SunmiPrinterGraphics(val connection: SunmiConnection, settings: PrinterGraphics.Settings) : PrinterGraphics(settings, connection) {

    /**
     * Width in dots, for example 48 columns × 8 dots = 384.
     */
    private val paperWidth = settings.columns * settings.dotsPerColumn

    /**
     * This switches the service into ready mode, so later commands complete at once. A non-null
     * result is an error and is rethrown. With no service this does nothing.
     */
    override fun cut() {
        connection.service?.setEnabled(true)?.T(5, TimeUnit.SECONDS)?.blockingGet()?.let { throw it }
    }

    override fun printFeed() {
        // With no service, nothing is fed.
        val d = connection.service ?: return
        // Feed length depends on the device model
        val w = when (d.modelName().trim()) {
            "T2mini-80" -> 2
            "D2P-58" -> 6
            else -> 4
        }
        // The default model gives 4 × 20 = 80 dots.
        deviceGraphics.feed(w * 20)
        // connect(true) ends the ready mode set by cut, so later commands wait for their own
        // callbacks.
        d.close()
                .d(d.connect(true))
                .T(5, TimeUnit.SECONDS)
                .blockingGet()?.let { throw it }
    }

    private val deviceGraphics: PrinterGraphics.IDeviceGraphics = object : PrinterGraphics.IDeviceGraphics, Printer.RasterDevice {
        override fun getPrinter(): PrinterGraphics {
            return this@SunmiPrinterGraphics
        }

        override fun flush() {
            val d = connection.service
            if (d != null) {
                d.readStatus().T(5, TimeUnit.SECONDS).blockingGet()?.let { throw it }
            }
        }

        override fun feed(i: Int) {
            // A zero height would send a header with no image bytes.
            if (i == 0) return
            // Raster image one byte wide and i dots high, all blank
            val bs = ByteArray(i)
            val p = connection.service ?: throw IllegalStateException("Sunmi not initialized")
            // Height goes low byte first: i = 300 gives 44, 1.
            p.write(EscPosCommands.getRasterImageCommand())
                    .d(p.write(byteArrayOf(1, 0, (i % 256).toByte(), (i / 256).toByte())))
                    .d(p.write(bs))
                    .T(5, TimeUnit.SECONDS)
                    .blockingGet()?.let { throw it }
        }

        override fun isSupported(): Boolean {
            return super<Printer.RasterDevice>.isSupported()
        }

        override fun fillLines(b: Byte, i: Int) {
            if (b == 0.toByte()) feed(i)
            // Rounds dots up to whole bytes: 384 gives 48, 385 gives 49.
            val bytes = (paperWidth + 7) shr 3
            val bs = ByteArray(bytes)
            java.util.Arrays.fill(bs, b)
            val p = connection.service ?: throw IllegalStateException("Sunmi not initialized")
            p.write(EscPosCommands.getRasterImageCommand())
                    .d(p.write(byteArrayOf((bytes % 256).toByte(), (bytes / 256).toByte(), (i % 256).toByte(), (i / 256).toByte())))
                    .d(p.write(bs).J(i.toLong().coerceAtLeast(0L)))
                    .T(5, TimeUnit.SECONDS)
                    .blockingGet()?.let { throw it }
        }

        override fun printImage(image: Bitmap2, alignment: PrinterGraphics.IDeviceGraphics.Alignment, fragment: Boolean) {
            val bmp = BitmapConverter.toBitmap(image)

            val p = connection.service ?: throw IllegalStateException("Sunmi not initialized")
            // Alignment is sent before the bitmap so that it applies to it.
            p.setAlignment(alignment)
                    .d(p.printBitmap(bmp))
                    .T(5, TimeUnit.SECONDS)
                    .blockingGet()?.let { throw it }
        }
    }

    override fun graphics(): Printer.Graphics = deviceGraphics()

    override fun deviceGraphics(): PrinterGraphics.IDeviceGraphics = deviceGraphics

    companion object
}
