/*
 * Adapts the stream-connection contract to an item loader that takes whole lists of print items
 * rather than bytes, so no streams are exposed and the byte-level methods do nothing. open checks
 * availability through fetchAll and printItems sends a list with a height; both block until the
 * loader answers and turn a negative answer into a PrinterException.
 */
package teya

import app.printing2.ItemLoader
import app.printing2.PrintResult
import com.valsalia.printers.periphery.Printer
import connection2.StreamConnection
import java.io.InputStream
import java.io.OutputStream

internal class TeyaConnection(private val communicator: ItemLoader) : StreamConnection() {
    override fun describe(): String = "Teya"
    override fun getInputStream(): InputStream? = null
    override fun getOutputStream(): OutputStream? = null

    override fun readByte(): Byte {
        return -128
    }

    override fun writeByte(value: Byte) {
    }

    override fun writeBytes(bytes: ByteArray) {
    }

    override fun writePartial(bytes: ByteArray, length: Int) {
    }

    override fun flush() {
    }

    override fun readFully(buffer: ByteArray) {
    }

    override fun skipAvailable() {
    }

    override fun open() {
        // blockingGet holds the calling thread until the loader replies; a false reply is reported
        // as NOT_AVAILABLE.
        if (!communicator.fetchAll().blockingGet()) {
            val type = Printer.ErrorType.NOT_AVAILABLE
            throw Printer.PrinterException(
                Printer.PrinterState.ErrorState(type),
                "Teya printer error $type", null, type
            )
        }
    }

    override fun close() {
    }

    fun printItems(items: List<Any?>, height: Int){
        // An empty list sends nothing and raises no error. A Failure result passes its own
        // errorType into both the state and the exception.
        if (items.isNotEmpty()) {
            val result = communicator.fetchItems(items, height).blockingGet()
            if (result is PrintResult.Failure) {
                val type = result.errorType
                throw Printer.PrinterException(
                    Printer.PrinterState.ErrorState(type),
                    "Teya printer error $type", null, type
                )
            }
        }
    }
}
