/*
 * Holds one TCP socket to a host and port and exposes its streams to StreamConnection's byte read
 * and write helpers. open connects at most once per socket and retries a failed connect one time.
 * close shuts down output, drains input and closes the socket, ignoring errors at each step, then
 * clears the socket so open can connect again.
 */
package connection2

import app.transport.UnsignedShortRange
import com.valsalia.printers.periphery.Printer
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket

class SocketConnection(private val address: String, private val port: Int) : StreamConnection() {
    private var socket: Socket? = null
    private var inputStream: InputStream? = null
    private var outputStream: OutputStream? = null
    private val socketAddress: InetSocketAddress

    init {
        if (port !in UnsignedShortRange.getPortRange()) throw Printer.PrinterException(Printer.PrinterState.ErrorState(Printer.ErrorType.UNKNOWN), "Need to setup ethernet device")

        // InetSocketAddress tries to resolve the host name here, at construction, not at open.
        socketAddress = InetSocketAddress(address, port)
    }

    override fun open() {
        // While a socket exists, open does nothing, so calling it again is harmless.
        if (socket == null) {
            try {
                // If the second attempt also throws IOException, that exception propagates and the
                // socket stays null.
                connect(this)
            } catch (e: IOException) {
                // Try to connect once more - just in case
                connect(this)
            }

            socket?.let { socket ->
                setInputStream(socket.getInputStream())
                setOutputStream(socket.getOutputStream())
            }
        }
    }

    override fun close() {
        val socket = socket ?: return

        getOutputStream()?.let { outputStream ->
            runCatching {
                socket.shutdownOutput()
                outputStream.flush()
            }
        }
        // The stream references are cleared even if shutdown or flush failed.
        setOutputStream(null)

        getInputStream()?.let { inputStream ->
            runCatching {
                // Reads until end of stream, a zero byte, or an exception; this can block for up
                // to the 10-second soTimeout per read.
                while (inputStream.read() > 0) {
                    // skip
                }
            }
        }
        setInputStream(null)

        runCatching { socket.close() }
        // Resetting to null lets a later open reconnect.
        this.socket = null
    }

    override fun getInputStream(): InputStream? = inputStream

    override fun getOutputStream(): OutputStream? = outputStream

    private fun connect(connection: SocketConnection) {
        // The socket field is assigned only after connect returns, so a failed attempt leaves it
        // unchanged.
        connection.socket = Socket().apply {
            // Each blocking read times out after 10 seconds; connecting gets up to 12 seconds.
            soTimeout = 10_000
            connect(connection.socketAddress, 12000)
        }
    }

    override fun describe(): String = "TCP connection to $address"

    protected fun setInputStream(inputStream: InputStream?) {
        this.inputStream = inputStream
    }

    protected fun setOutputStream(outputStream: OutputStream?) {
        this.outputStream = outputStream
    }
}
