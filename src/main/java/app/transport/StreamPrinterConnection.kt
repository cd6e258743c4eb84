package app.transport

import java.io.InputStream
import java.io.OutputStream

/**
 * A printer link that hands out a pair of byte streams once connected (Bluetooth SPP, USB, TCP).
 * open and close of StreamConnection connect and drop the link; describe names it.
 */
abstract class StreamPrinterConnection : StreamConnection() {
    abstract var inputStream: InputStream?
    abstract var outputStream: OutputStream?

    abstract fun ensureConnected()

    abstract fun disconnect()

    abstract fun describe(): String

    override fun open() = ensureConnected()

    override fun close() = disconnect()

    override fun flush() {
        outputStream?.flush()
    }

    override fun getAddress(): String = describe()
}
