package app.printer.escpos

import imaging.Bitmap2
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import com.valsalia.printers.periphery.PrinterGraphics.IDeviceGraphics.Alignment
import connection2.StreamConnection
import java.io.ByteArrayOutputStream

/**
 * A PrinterGraphics that accumulates the print job in an in-memory buffer and writes it to the
 * connection in one write when the page ends.
 *
 * Blank lines are folded into ESC I feeds and bitmap rows are sent as raster blocks.
 */
class BufferedPrinterGraphics(graphicsSettings: PrinterGraphics.Settings, connectionStream: StreamConnection) :
    PrinterGraphics(graphicsSettings, connectionStream) {

    private val statusEnabled: Boolean =
        graphicsSettings.model.params["isStatusCommand"] == true
    private val paperArea: Int = graphicsSettings.resolution * graphicsSettings.paperWidth
    /**
     * Holds the whole job between writeHeader() and writeFooter(). openDrawer writes to the connection directly
     * and bypasses it.
     */
    private val buffer = ByteArrayOutputStream()
    private val deviceGraphics: IDeviceGraphics = BufferedDeviceGraphics()

    /** Consecutive blank lines waiting to be emitted as ESC I feeds of at most 255 units each. */
    private var pendingFeed = 0

    /**
     * Each feed carries one count byte, so large skips are split. Example: 600 becomes 255, 255
     * and 90.
     */
    private fun emitPendingFeed() {
        while (pendingFeed > 0) {
            val chunk = if (pendingFeed > 0xFF) 0xFF else pendingFeed
            buffer.write(feedUnitCommand)
            buffer.write(chunk)
            pendingFeed -= chunk
        }
    }

    private inner class BufferedDeviceGraphics : IDeviceGraphics {
        override val printer: PrinterGraphics = this@BufferedPrinterGraphics

        override fun addEmptyRows(count: Int) {
            // Don't write now — fold consecutive blank lines into one feed emitted later.
            pendingFeed += count
        }

        override fun canOpenDrawer(): Boolean = true

        override fun openDrawer() {
            connectionStream.writeBytes(getBellBytes())
        }

        override fun fillRows(fill: Byte, count: Int) {
            if (fill.toInt() == 0) {
                addEmptyRows(count)
                return
            }
            emitPendingFeed()
            val bytesNumberInLine = (paperArea + 7) shr 3
            val array = ByteArray(bytesNumberInLine * count)
            for (i in array.indices) {
                array[i] = fill
            }
            // header, bytes per line (lo, hi), line count (lo, hi), 0, then the line data
            buffer.write(getStatusCommand())
            // Sizes are little-endian. Example: 72 bytes per line and 300 lines give 72, 0, 44, 1.
            buffer.write(
                byteArrayOf(
                    (bytesNumberInLine % 256).toByte(),
                    (bytesNumberInLine / 256).toByte(),
                    (count % 256).toByte(),
                    (count / 256).toByte(),
                    0
                )
            )
            buffer.write(array)
        }

        override fun printBitmap(bitmap: Bitmap2, alignment: Alignment, invert: Boolean) {
            var startX = bitmap.contentOffset
            var width = bitmap.contentWidth

            val rowStride = bitmap.width
            val height = bitmap.height
            if (rowStride > paperArea) {
                throw IllegalArgumentException("Bitmap width is bigger than printer width")
            }
            if (invert) {
                width = rowStride
                startX = 0
            }

            val pixels = bitmap.pixels

            val spaceSize = when (alignment) {
                Alignment.CENTER -> (paperArea - bitmap.width) / 2
                Alignment.START -> 0
                else -> paperArea - bitmap.width
            }

            val dest0 = spaceSize + startX
            val byteIndex = dest0 / 8
            val bitIndex = dest0 % 8
            val bytesNumberInLine = (dest0 + width + 7) shr 3

            // Consecutive non-blank rows are collected in buf and sent as one raster block; a
            // blank row ends the block and is added to the pending feed.
            val buf = ByteArray(bytesNumberInLine * height)
            // Offset of the current row in buf. Every row takes bytesNumberInLine bytes, because
            // the bytes after byteIndex add up to exactly that width.
            var bufPos = 0
            var pendingRows = 0

            // bufPos is reset even when no rows are held. This drops the bytes a blank row just
            // wrote, so the next block starts at the front of buf.
            fun flushGvBlock() {
                if (pendingRows > 0) {
                    buffer.write(getStatusCommand())
                    buffer.write(
                        byteArrayOf(
                            (bytesNumberInLine % 256).toByte(),
                            (bytesNumberInLine / 256).toByte(),
                            (pendingRows % 256).toByte(),
                            (pendingRows / 256).toByte(),
                            0
                        )
                    )
                    buffer.write(buf, 0, bytesNumberInLine * pendingRows)
                }
                bufPos = 0
                pendingRows = 0
            }

            for (row in 0 until height) {
                var src = rowStride * row + startX
                var dest = byteIndex + bufPos
                var bitPos = bitIndex
                var byteToWrite = 0
                var isLineEmpty = true
                var w = width
                while (w > 0) {
                    w--
                    byteToWrite = byteToWrite shl 1
                    // Values below 128 are dark dots, and invert swaps dark and light.
                    if ((pixels[src] < 128) xor invert) byteToWrite = byteToWrite or 1
                    src++
                    bitPos++
                    if (bitPos >= 8) {
                        buf[dest] = byteToWrite.toByte()
                        isLineEmpty = isLineEmpty and (byteToWrite == 0)
                        dest++
                        byteToWrite = 0
                        bitPos = 0
                    }
                }
                if (bitPos > 0) {
                    // Left-aligns the leftover bits in the last byte of the row.
                    buf[dest] = (byteToWrite shl (8 - bitPos)).toByte()
                    isLineEmpty = isLineEmpty and (buf[dest] == 0.toByte())
                    dest++
                }
                bufPos = dest
                // The block is closed before counting the feed so the collected rows are written
                // ahead of the blank space.
                if (isLineEmpty) {
                    flushGvBlock()
                    pendingFeed++
                } else {
                    // Feed from earlier blank rows goes into the buffer before the block this row
                    // starts.
                    emitPendingFeed()
                    pendingRows++
                }
            }
            // Writes rows still held at the end. Trailing blank rows stay in pendingFeed for the
            // next write or writeFooter().
            flushGvBlock()
        }
    }

    override fun getCapabilities(): Printer.Capabilities = createDeviceGraphics()

    override fun writeFooter() {
        // Order matters: the pending feed, then the closing feed, then the whole buffer in a
        // single write.
        emitPendingFeed()
        buffer.write(feedLinesCommand)
        connectionStream.writeBytes(buffer.toByteArray())
        val resultBuffer = ByteArray(11)
        if (statusEnabled) {
            // The status request is sent only after the job, and the call blocks until 11 reply
            // bytes arrive.
            connectionStream.writeBytes(statusRequestCommand)
            connectionStream.readFully(resultBuffer)
        }
        // writeHeader() also resets the buffer, so a job that fails before this line does not carry into
        // the next one.
        buffer.reset()
    }

    override fun writeHeader() {
        // Start a new job in the buffer; it is sent to the connection in writeFooter().
        buffer.reset()
        buffer.write(initCommand)
    }

    override fun createDeviceGraphics(): IDeviceGraphics = deviceGraphics

    companion object {
        private val initCommand = byteArrayOf(27, 64)
        private val bell = byteArrayOf(0x07)
        // Raster block header, followed by the block dimensions and the row data.
        private val statusCommand = byteArrayOf(27, 29, 83, 1)
        private val feedUnitCommand = byteArrayOf(27, 'I'.code.toByte())
        private val feedLinesCommand = byteArrayOf(27, 'd'.code.toByte(), 0x33)
        private val statusRequestCommand = byteArrayOf(27, 0x1E, 'a'.code.toByte(), 0xFF.toByte())

        fun getBellBytes(): ByteArray = bell
        fun getStatusCommand(): ByteArray = statusCommand
    }
}
