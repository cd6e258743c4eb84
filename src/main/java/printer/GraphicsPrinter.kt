/*
 * Prints raster graphics, turning fills and grayscale bitmaps into 1-bit raster blocks written
 * over a stream connection. Blank rows are not sent at once. They build up in pendingRows and go
 * out as a single zero-filled block before the next non-blank output or in writeFooter, so
 * neighbouring blank stretches merge into one. printBitmap packs each row into bytes, writes runs
 * of non-blank rows as blocks, and counts blank rows as pending. Model params can turn on
 * low-power output, a hardware left margin and a status read, and can override the init, cut and
 * drawer bytes.
 */
package printer

import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import com.valsalia.printers.periphery.PrinterGraphics.IDeviceGraphics.Alignment
import connection2.StreamConnection
import imaging.Bitmap2

internal class GraphicsPrinter(graphicsSettings: PrinterGraphics.Settings, connectionStream: StreamConnection) : PrinterGraphics(graphicsSettings, connectionStream) {

    private val lowPower: Boolean = (graphicsSettings.model.params["lowPower"] == true)
    private val statusCommandEnabled: Boolean = (graphicsSettings.model.params["isStatusCommand"] == true)
    private val supportsLeftMargin: Boolean  = (graphicsSettings.model.params["isSupportLeftMargin"] == true)
    private val initBytes: ByteArray =
        graphicsSettings.model.params["bytesInitialization"] as? ByteArray
            ?: ByteArray(0)
    private val cutBytes: ByteArray = graphicsSettings.model.params["bytesCutter"] as? ByteArray
        ?: EscPosCommands.cutCommand
    private val drawerBytes: ByteArray = graphicsSettings.model.params["bytesDrawer"] as? ByteArray
        ?: EscPosCommands.drawerKickCommand
    /**
     * Printable width in dots: paper width times resolution.
     */
    private val printerWidth: Int = graphicsSettings.paperWidth * graphicsSettings.resolution

    /**
     * Count of blank rows still owed to the printer; only flushPendingRows resets it.
     */
    private var pendingRows = 0

    private fun flushPendingRows() {
        if (pendingRows > 0) {
            // The flush block has a header of 1, 0 and then pendingRows as low and high bytes, so
            // it is one byte wide with one zero byte per row. For example, 300 rows give header
            // bytes 1, 0, 44, 1.
            val zeroBytes = ByteArray(pendingRows)
            with(connectionStream) {
                writeBytes(EscPosCommands.rasterImageCommand)
                writeBytes(
                    byteArrayOf(
                        1,
                        0,
                        (pendingRows % 256).toByte(),
                        (pendingRows / 256).toByte()
                    )
                )
                writeBytes(zeroBytes)
            }
            pendingRows = 0
        }
    }

    private val deviceGraphics = object: IDeviceGraphics, Printer.LineWriter {

        override val printer: PrinterGraphics = this@GraphicsPrinter

        override fun fillRows(byte: Byte, height: Int) {
            var curByte = byte
            if (curByte == 0.toByte()) {
                // blank rows are only deferred, they are written on the next flush
                addEmptyRows(height)
                return
            }
            // In low-power mode a fully set fill byte is replaced by 195, which has only four of
            // its eight bits set.
            if (lowPower && curByte == 255.toByte()) {
                 curByte = 195.toByte()
            }
            flushPendingRows()
            // Bytes per row, rounded up: 576 dots give 72 bytes and 577 give 73.
            val adjWidth = (printerWidth + 7) shr 3
            val lineStream = ByteArray(adjWidth).apply {
                for (i in 0 until adjWidth) {
                    this[i] = curByte
                }
            }
            with(connectionStream) {
                // leftMarginCommand is the margin prefix with both offset bytes zero, which undoes
                // any margin that printBitmap set.
                if (supportsLeftMargin) {
                    writeBytes(EscPosCommands.leftMarginCommand)
                }
                writeBytes(EscPosCommands.rasterImageCommand)
                writeBytes(
                    byteArrayOf(
                        (adjWidth % 256).toByte(),
                        (adjWidth / 256).toByte(),
                        (height % 256).toByte(),
                        (height / 256).toByte()
                    )
                )
                // The same row buffer is written height times, and height must fit in the two
                // header bytes (0 to 65535).
                for (i in 0 until height) {
                    writeBytes(lineStream)
                }
            }
        }

        override fun printBitmap(bitmap: Bitmap2, alignment: Alignment, inverted: Boolean) {
            // Inversion is ignored in low-power mode.
            val curInverted = kotlin.run {
                if (lowPower) {
                    false
                } else {
                    inverted
                }
            }
            val bmpWidth = bitmap.width
            val bmpHeight = bitmap.height
            // Only the width is checked; a narrower bitmap is placed by the alignment below.
            if (bmpWidth > printerWidth) {
                throw IllegalArgumentException("Bitmap width is bigger than printer width")
            }
            var bmpOffset = bitmap.contentOffset
            var curActualWidth = bitmap.contentWidth
            // Inverting turns white into black, so the full bitmap width is used instead of only
            // its content area.
            if (curInverted) {
                bmpOffset = 0
                curActualWidth = bmpWidth
            }
            val pixels = bitmap.pixels
            // Dot offset from the left edge is the content offset plus the alignment shift.
            // Example: with a 576-dot printer and a 400-dot bitmap, CENTER adds 88, START adds 0,
            // and any other alignment adds 176.
            var curOffset = bmpOffset + when (alignment) {
                Alignment.CENTER -> (printerWidth - bmpWidth) / 2
                Alignment.START -> 0
                else -> printerWidth - bmpWidth
            }
            if (supportsLeftMargin) {
                // The byte-aligned part of the offset goes to the printer as a margin, and only
                // the remaining 0 to 7 dots are shifted in software. Example: an offset of 93
                // sends 88 and leaves 5.
                val newOffset = curOffset and 7.inv()
                connectionStream.writeBytes(EscPosCommands.leftMarginPrefixCommand)
                connectionStream.writeBytes(
                    byteArrayOf(
                        (newOffset % 256).toByte(),
                        (newOffset / 256).toByte()
                    )
                )
                curOffset -= newOffset
            }
            // Each row skips shiftBytes zero bytes, and curRm starts at rmShift, so the first
            // written byte holds only 8 minus rmShift pixels. wrapWidth is the bytes per row
            // including that shift, so row r of a run starts at r times wrapWidth.
            val shiftBytes = curOffset / 8
            val rmShift = curOffset % 8
            val wrapWidth = (curOffset + curActualWidth + 7) shr 3
            val bmpBytes = ByteArray(bmpHeight * wrapWidth)
            var byteCount = 0
            var x = 0
            for (y in 0 until bmpHeight) {
                var curRm = rmShift
                var currentByte = 0
                var lineEmpty = true
                x += shiftBytes
                for (xPlain in 0 until curActualWidth) {
                    currentByte = currentByte shl 1
                    // A pixel below 128 counts as dark and sets its bit; XOR with the inversion
                    // flag flips that.
                    if ((pixels[bmpWidth * y + xPlain + bmpOffset] < 128) xor curInverted) {
                        currentByte = currentByte or 1
                    }
                    curRm++
                    if (curRm >= 8) {
                        bmpBytes[x] = currentByte.toByte()
                        lineEmpty = (lineEmpty && currentByte == 0)
                        x++
                        currentByte = 0
                        curRm = 0
                    }
                }
                // A partial last byte is shifted left so its pixels sit in the high bits.
                if (curRm > 0) {
                    currentByte = currentByte shl (8 - curRm)
                    bmpBytes[x] = currentByte.toByte()
                    lineEmpty = (lineEmpty && currentByte == 0)
                    x++
                }
                // A blank row ends the current run. The rows gathered so far go out as one block,
                // the blank row is only counted as pending, and the buffer restarts at zero.
                if (lineEmpty) {
                    if (byteCount > 0) {
                        connectionStream.writeBytes(EscPosCommands.rasterImageCommand)
                        connectionStream.writeBytes(
                            byteArrayOf(
                                (wrapWidth % 256).toByte(),
                                (wrapWidth / 256).toByte(),
                                (byteCount % 256).toByte(),
                                (byteCount / 256).toByte()
                            )
                        )
                        connectionStream.writePartial(bmpBytes, byteCount * wrapWidth)
                    }
                    pendingRows++
                    byteCount = 0
                    x = 0
                    continue
                }
                // Pending blank rows are flushed before this row joins a run, so they print above
                // it.
                flushPendingRows()
                byteCount++
            }
            // Rows after the last blank row are written here, while trailing blank rows stay
            // pending for the next output or the footer.
            if (byteCount > 0) {
                with(connectionStream) {
                    writeBytes(EscPosCommands.rasterImageCommand)
                    writeBytes(
                        byteArrayOf(
                            (wrapWidth % 256).toByte(),
                            (wrapWidth / 256).toByte(),
                            (byteCount % 256).toByte(),
                            (byteCount / 256).toByte()
                        )
                    )
                    writePartial(bmpBytes, wrapWidth * byteCount)
                }
            }
        }

        // Only counts the rows; nothing is written until a flush.
        override fun addEmptyRows(height: Int) {
            pendingRows += height
        }

        override fun openDrawer() {
            connectionStream.writeBytes(drawerBytes)
        }

        override fun canOpenDrawer(): Boolean {
            return drawerBytes.isNotEmpty()
        }

    }

    override fun createDeviceGraphics(): IDeviceGraphics {
        return deviceGraphics
    }

    override fun getCapabilities(): Printer.Capabilities {
        return createDeviceGraphics()
    }

    override fun writeHeader() {
        connectionStream.writeBytes(EscPosCommands.initCommand)
        // The default initBytes is empty, so only the reset command is sent unless the model
        // supplies more.
        if (initBytes.isNotEmpty()) {
            connectionStream.writeBytes(initBytes)
        }
    }

    override fun writeFooter() {
        // Pending blank rows are written before the feed and cut, so trailing blank space is kept
        // on the paper.
        flushPendingRows()
        with(connectionStream) {
            writeBytes(EscPosCommands.feedCommand)
            writeBytes(cutBytes)
            if (statusCommandEnabled) {
                skipAvailable()
                writeBytes(EscPosCommands.statusCommand)
                readByte()
            }
        }
    }
}
