/*
 * Streams a raster print job straight to the connection, with no local buffer. writeHeader() sends
 * the setup sequence. The device graphics then writes each row as it is produced, while blank rows
 * only raise pendingLines. writeFooter() sends any skip still pending, ends the page, and can read
 * a status reply. The methods rely on that order: header, then rows, then footer. pendingLines is
 * the only state shared between rows and the footer.
 */
package app.printer.escpos

import imaging.Bitmap2
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import com.valsalia.printers.periphery.PrinterGraphics.IDeviceGraphics.Alignment
import connection2.StreamConnection

/**
 * Prints pages in raster mode (ESC * r). Each non-blank bitmap row is sent as a 'b' line; blank
 * rows are folded into one running skip that is sent with ESC * r Y before the next real line.
 */
class RasterPrinterGraphics(graphicsSettings: PrinterGraphics.Settings, connectionStream: StreamConnection) :
    PrinterGraphics(graphicsSettings, connectionStream) {

    /**
     * The status exchange in writeFooter() runs only when the model parameter equals the string
     * "true". A Boolean true stored there does not match.
     */
    private val statusEnabled = (graphicsSettings.model.params["isStatusCommand"] == "true")
    /**
     * Width of the paper in pixels. For example, 8 × 72 = 576, which gives 72 bytes in a full
     * line.
     */
    private val paperArea = graphicsSettings.resolution * graphicsSettings.paperWidth
    private val deviceGraphics: IDeviceGraphics = RasterDeviceGraphics()

    /** Consecutive blank (skipped) lines waiting to be emitted before the next real line. */
    private var pendingLines = 0

    /**
     * The count goes out as ASCII decimal digits followed by a zero byte, so 25 pending rows send
     * "25" then 0. Resetting to 0 keeps the same skip from being sent twice.
     */
    private fun emitPendingLineCount() {
        if (pendingLines > 0) {
            connectionStream.writeBytes(sendLineCountCommand)
            connectionStream.writeBytes(pendingLines.toString().toByteArray())
            connectionStream.writeByte(0)
            pendingLines = 0
        }
    }

    private inner class RasterDeviceGraphics : IDeviceGraphics {
        override val printer: PrinterGraphics = this@RasterPrinterGraphics

        /**
         * Only accumulates. The skip reaches the printer before the next real line or in writeFooter().
         */
        override fun addEmptyRows(count: Int) {
            pendingLines += count
        }

        override fun canOpenDrawer(): Boolean = true

        override fun openDrawer() {
            connectionStream.writeBytes(getBellBytes())
        }

        override fun fillRows(fill: Byte, count: Int) {
            // A zero fill prints nothing, so it only lengthens the pending skip.
            if (fill.toInt() == 0) { addEmptyRows(count); return }
            emitPendingLineCount()
            val bytesNumberInLine = (paperArea + 7) shr 3
            val array = ByteArray(bytesNumberInLine + 3)
            var lineIndex = 0
            // One array is reused for every line. Index 2 is never written and stays 0.
            while (lineIndex < count) {
                array[0] = 'b'.code.toByte()
                // The length field is one byte, so only the low 8 bits of bytesNumberInLine are
                // sent.
                array[1] = bytesNumberInLine.toByte()
                var column = 0
                while (column < bytesNumberInLine) {
                    array[column + 3] = fill
                    column++
                }
                connectionStream.writeBytes(array)
                lineIndex++
            }
        }

        override fun printBitmap(bitmap: Bitmap2, alignment: Alignment, invert: Boolean) {
            var startX = bitmap.contentOffset
            var lineWidth = bitmap.contentWidth
            val rowStride = bitmap.width
            val height = bitmap.height
            if (rowStride > paperArea) throw IllegalArgumentException("Bitmap width is bigger than printer width")
            // An inverted image prints its background, so the whole row is converted instead of
            // only the content span.
            if (invert) {
                lineWidth = rowStride
                startX = 0
            }
            val pixels = bitmap.pixels
            // With paperArea 576 and a bitmap width of 400, CENTER gives 88 and any other
            // non-START alignment gives 176.
            val spaceSize = when (alignment) {
                Alignment.CENTER -> (paperArea - bitmap.width) / 2
                Alignment.START -> 0
                else -> paperArea - bitmap.width
            }
            // Bit offset of the first converted pixel. With dest0 = 93 and lineWidth 300:
            // byteIndex is 11, bitIndex is 5, and (93 + 300 + 7) >> 3 gives 50 bytes.
            val dest0 = spaceSize + startX
            val byteIndex = dest0 / 8
            val bitIndex = dest0 % 8
            val bytesNumberInLine = (dest0 + lineWidth + 7) shr 3
            // Bytes before byteIndex + 3 are never written, so they stay zero as left margin.
            // Every row overwrites the same later positions.
            val line = ByteArray(bytesNumberInLine + 3)
            line[0] = 'b'.code.toByte()
            line[1] = bytesNumberInLine.toByte()
            for (row in 0 until height) {
                var src = rowStride * row + startX
                var dest = byteIndex + 3
                // Starting at bitIndex means the first byte is stored after 8 − bitIndex pixels.
                // With bitIndex 5, three pixels fill its low bits.
                var bitPos = bitIndex
                var byteToWrite = 0
                var isLineEmpty = true
                var width = lineWidth
                while (width > 0) {
                    width--
                    byteToWrite = byteToWrite shl 1
                    // A pixel below 128 is dark and sets a bit; invert flips that test.
                    if ((pixels[src] < 128) xor invert) byteToWrite = byteToWrite or 1
                    src++
                    bitPos++
                    if (bitPos >= 8) {
                        line[dest] = byteToWrite.toByte()
                        isLineEmpty = isLineEmpty and (byteToWrite == 0)
                        dest++
                        byteToWrite = 0
                        bitPos = 0
                    }
                }
                // Shifts a partial last byte so its pixels sit in the high bits.
                if (bitPos > 0) {
                    line[dest] = (byteToWrite shl (8 - bitPos)).toByte()
                    isLineEmpty = isLineEmpty and (line[dest] == 0.toByte())
                }
                // Sending the skip before a real line keeps blank and printed rows in their
                // original order.
                if (isLineEmpty) {
                    pendingLines++
                } else {
                    emitPendingLineCount()
                    connectionStream.writeBytes(line)
                }
            }
        }
    }

    override fun getCapabilities(): Printer.Capabilities = createDeviceGraphics()

    /**
     * Sends the pending skip first, so trailing blank rows still advance the paper.
     */
    override fun writeFooter() {
        emitPendingLineCount()
        connectionStream.writeBytes(ejectCommand)
        connectionStream.writeBytes(rasterBitmapCommand)
        // Both reads fill these 11 bytes, and neither result is inspected.
        val resultBuffer = ByteArray(11)
        if (statusEnabled) {
            connectionStream.readFully(resultBuffer)
            // If interrupted, the method restores the interrupt flag and returns without
            // requesting status.
            try {
                Thread.sleep(300)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                return
            }
            // Drops bytes that arrived during the pause, so the next read holds only the reply to
            // statusCommand.
            connectionStream.skipAvailable()
            connectionStream.writeBytes(statusCommand)
            connectionStream.readFully(resultBuffer)
        }
    }

    /**
     * Each command is written immediately; this class keeps no buffer to reset.
     */
    override fun writeHeader() {
        connectionStream.writeBytes(initCommand)
        connectionStream.writeBytes(startRasterCommand)
        connectionStream.writeBytes(endRasterCommand)
        connectionStream.writeBytes(setPitchCommand)
        connectionStream.writeBytes(emphasisOnCommand)
        connectionStream.writeBytes(emphasisOffCommand)
    }

    override fun createDeviceGraphics(): IDeviceGraphics = deviceGraphics

    companion object {
        private val initCommand = byteArrayOf(27, 30, 0x45, 0)
        private val startRasterCommand = byteArrayOf(27, 42, 114, 82)
        private val endRasterCommand = byteArrayOf(27, 42, 114, 65)
        private val sendLineCountCommand = byteArrayOf(27, 42, 114, 89)
        private val setPitchCommand = byteArrayOf(27, 42, 114, 80, 0x30, 0)
        private val emphasisOnCommand = byteArrayOf(27, 42, 114, 69, 9, 0)
        private val emphasisOffCommand = byteArrayOf(27, 42, 114, 70, 9, 0)

        private val ejectCommand = byteArrayOf(27, 12, 4)
        private val rasterBitmapCommand = byteArrayOf(27, 42, 114, 66)

        private val bell = byteArrayOf(0x07)
        private val statusCommand = byteArrayOf(0x17)

        fun getBellBytes(): ByteArray = bell
    }
}
