/*
 * Drives a text-mode receipt printer over a stream connection by writing command bytes and encoded
 * text. The settings fix the code page and the feature flags, and the model may supply byte
 * sequences for init, cut and drawer, with EscPosCommands as the fallback. writeHeader resets the
 * printer, selects the code page and sets a plain print mode. The shared line writer then prints
 * lines and sends a new mode byte only when the requested style differs from the cached one.
 * writeFooter feeds, cuts and can read back one status byte. The three style fields must match
 * what was last sent, so the header must come before any line output.
 */
package printer

import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterDevice
import connection2.StreamConnection
import java.nio.charset.Charset

internal class AlphaNumericPrinter(alphaNumericSettings: PrinterDevice.Settings, connectionStream: StreamConnection) : PrinterDevice(alphaNumericSettings, connectionStream) {

    /**
     * An unsupported encoding throws here, so no printer object is built with an unknown code
     * page.
     */
    private val codePageId: Byte = when (alphaNumericSettings.encoding) {
        "CP852" -> 0x12
        "CP858" -> 0x13
        "CP866" -> 0x11
        "CP1253" -> 0x7
        "CP1257" -> 0x19
        else -> throw IllegalArgumentException("Encoding ${alphaNumericSettings.encoding} is not supported")
    }.toByte()

    /**
     * A flag is on only when its param is exactly Boolean true; a missing value or a value of any
     * other type leaves it off.
     */
    private val statusCommandEnabled: Boolean = (alphaNumericSettings.model.params["isStatusCommand"] == true)
    private val bFontEnabled: Boolean = (alphaNumericSettings.model.params["isBFont"] == true)
    /**
     * A param that is missing or is not a ByteArray falls back to the default sequence.
     */
    private val initBytes: ByteArray =
        alphaNumericSettings.model.params["bytesInitialization"] as? ByteArray
            ?: EscPosCommands.initCommand
    private val cutBytes: ByteArray = alphaNumericSettings.model.params["bytesCutter"] as? ByteArray
            ?: EscPosCommands.cutCommand
    private val drawerBytes: ByteArray = alphaNumericSettings.model.params["bytesDrawer"] as? ByteArray
            ?: EscPosCommands.drawerKickCommand

    private var emphasized = false
    private var doubleWidth = false
    private var doubleHeight = false

    /**
     * Sends the mode command followed by one byte that ORs the style bits together. The B-font bit
     * is added on every call, so it stays set whatever style is chosen.
     */
    private fun applyPrintMode(emphasize: Boolean, doubleWidth: Boolean, doubleHeight: Boolean) {
        with(connectionStream) {
            writeBytes(EscPosCommands.printModeCommand)
            writeByte(
                ((if (doubleHeight) 0x10 else 0) or
                    (if (emphasize) 0x8 else 0) or
                    (if (doubleWidth) 0x20 else 0) or
                    (if (bFontEnabled) 0x1 else 0)).toByte()
            )
        }
        this.emphasized = emphasize
        this.doubleWidth = doubleWidth
        this.doubleHeight = doubleHeight
    }

    private val lineWriter = object: PrintOptions, Printer.LineWriter {

        override val printer: PrinterDevice = this@AlphaNumericPrinter

        override fun canOpenDrawer(): Boolean {
            return drawerBytes.isNotEmpty()
        }

        override fun printLine(line: String, emphasize: Boolean, doubleWidth: Boolean, doubleHeight: Boolean) {
            var curLine = line
            // Double width halves the characters per line, for example 48 becomes 24.
            val paperWidth =
                alphaNumericSettings.charsPerLine.let { charsPerLineNormal ->
                    if (doubleWidth) {
                        charsPerLineNormal shr 1
                    } else {
                        charsPerLineNormal
                    }
                }
            // A line longer than the width is cut to it, and it gets no newline, just like a line
            // of exactly that length; only shorter lines get a newline appended.
            if (curLine.length > paperWidth) {
                curLine = curLine.take(paperWidth)
            } else if (curLine.length < paperWidth) {
                    curLine += "\n"
            }
            // Comparing against the cached mode means an unchanged style costs no extra bytes.
            if (this@AlphaNumericPrinter.emphasized != emphasize
                || this@AlphaNumericPrinter.doubleWidth != doubleWidth
                || this@AlphaNumericPrinter.doubleHeight != doubleHeight
            ) {
                applyPrintMode(emphasize, doubleWidth, doubleHeight)
            }
            with(connectionStream) {
                writeBytes(curLine.toByteArray(Charset.forName(alphaNumericSettings.encoding)))
            }
        }

        override fun openDrawer() {
            connectionStream.writeBytes(drawerBytes)
        }

    }

    /**
     * createLineWriter and getCapabilities return the same single writer instance.
     */
    override fun createLineWriter(): PrintOptions {
        return lineWriter
    }

    override fun getCapabilities(): Printer.Capabilities {
        return createLineWriter()
    }

    override fun writeHeader() {
        with(connectionStream) {
            writeBytes(EscPosCommands.initCommand)
            // initBytes defaults to the same init command, so without a model override the reset
            // is sent twice.
            writeBytes(initBytes)
            writeBytes(EscPosCommands.codePageCommand)
            writeByte(codePageId)
        }
        applyPrintMode(false, false, false)
    }

    override fun writeFooter() {
        with(connectionStream) {
            writeBytes(EscPosCommands.feedCommand)
            writeBytes(cutBytes)
            // Pending input is skipped before the status request is sent, and then exactly one
            // byte is read back.
            if (statusCommandEnabled) {
                skipAvailable()
                writeBytes(EscPosCommands.statusCommand)
                readByte()
            }
        }
    }

}
