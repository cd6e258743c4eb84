package connection2

import org.junit.Assert.assertArrayEquals
import org.junit.Test
import printer.EscPosCommands
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/** A small ESC/POS receipt goes over the network printer link (raw TCP, as on port 9100) byte for byte. */
class SocketConnectionTest {

    @Test
    fun receiptBytesReachThePrinterInOrderAndCloseEndsTheJob() {
        val receipt = EscPosCommands.initCommand +
            EscPosCommands.printModeCommand + byteArrayOf(0x08) +
            "Coffee      2.50\n".toByteArray(Charsets.US_ASCII) +
            EscPosCommands.feedCommand + EscPosCommands.cutCommand

        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { printer ->
            val received = ByteArrayOutputStream()
            val reader = thread {
                printer.accept().use { client -> client.getInputStream().copyTo(received) }
            }

            val connection = SocketConnection(printer.inetAddress.hostAddress!!, printer.localPort)
            connection.open()
            connection.writeBytes(receipt.copyOfRange(0, 5))
            connection.writePartial(receipt.copyOfRange(5, receipt.size), receipt.size - 5)
            connection.flush()
            connection.close()
            reader.join(5000)

            assertArrayEquals(receipt, received.toByteArray())
        }
    }
}
