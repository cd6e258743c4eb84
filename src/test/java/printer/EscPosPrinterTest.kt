package printer

import app.printer.escpos.RasterPrinterGraphics
import app.printer.receipt.BasePrinterTask
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import connection2.SocketConnection
import imaging.Bitmap2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/** A raster print job goes to a network printer (raw TCP, as on port 9100): ESC/POS and Star raster commands. */
class EscPosPrinterTest {

    private val context = Printer.PrinterContext(emptyMap<String, Any>(), "Bar", "ETHERNET:127.0.0.1")

    /** Runs [job] on a printer built over a TCP link to a local socket and returns what the socket received. */
    private fun printOverTcp(createPrinter: (SocketConnection) -> Printer, job: BasePrinterTask): ByteArray =
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
            val received = ByteArrayOutputStream()
            val reader = thread { socket.accept().use { it.getInputStream().copyTo(received) } }
            val printer = createPrinter(SocketConnection(socket.inetAddress.hostAddress!!, socket.localPort))
            printer.print(job, null).blockingSubscribe()
            printer.close()
            reader.join(5000)
            received.toByteArray()
        }

    @Test
    fun logoIsSentAsCentredRasterRowsOfTheFullLineOffset() {
        val black = 0xFF000000.toInt()
        val logo = Bitmap2(IntArray(16 * 2) { black }, 16, 2)
        val job = object : BasePrinterTask(), PrinterGraphics.DeviceGraphicsListener {
            override fun renderGraphics(deviceGraphics: PrinterGraphics.IDeviceGraphics, params: Map<*, *>?) {
                deviceGraphics.printBitmap(logo, PrinterGraphics.IDeviceGraphics.Alignment.CENTER, false)
            }
            override fun onStart() {}
            override fun onStop() {}
        }

        val bytes = printOverTcp({ GraphicsPrinter(PrinterGraphics.Settings(context, 48, 384, 8), it) }, job)

        // 384 dots, 16 dots centred at dot 184: 23 blank bytes then two black bytes, 25 bytes a row.
        val row = ByteArray(23) + byteArrayOf(-1, -1)
        val expected = EscPosCommands.initCommand +
            EscPosCommands.rasterImageCommand + byteArrayOf(25, 0, 2, 0) + row + row +
            EscPosCommands.feedCommand + EscPosCommands.cutCommand
        assertArrayEquals(expected, bytes)
    }

    @Test
    fun aJobAfterOneWhoseLinkBrokeConnectsAgain() {
        val logo = Bitmap2(IntArray(16 * 2) { 0xFF000000.toInt() }, 16, 2)
        val dropped = java.util.concurrent.CountDownLatch(1)
        fun job(linkLost: Boolean) = object : BasePrinterTask(), PrinterGraphics.DeviceGraphicsListener {
            override fun renderGraphics(deviceGraphics: PrinterGraphics.IDeviceGraphics, params: Map<*, *>?) {
                // The first job's writes fail once the printer has dropped its link.
                if (linkLost) { dropped.await(); throw java.net.SocketException("Broken pipe") }
                deviceGraphics.printBitmap(logo, PrinterGraphics.IDeviceGraphics.Alignment.CENTER, false)
            }
            override fun onStart() {}
            override fun onStop() {}
        }
        ServerSocket(0, 2, InetAddress.getLoopbackAddress()).use { socket ->
            val received = ByteArrayOutputStream()
            // The printer drops the first link once the job has begun on it (switched off and on), then takes the next one.
            val reader = thread {
                socket.accept().apply { getInputStream().read(); setSoLinger(true, 0) }.close()
                dropped.countDown()
                socket.accept().use { it.getInputStream().copyTo(received) }
            }
            val printer = GraphicsPrinter(PrinterGraphics.Settings(context, 48, 384, 8),
                SocketConnection(socket.inetAddress.hostAddress!!, socket.localPort))
            assertTrue(runCatching { printer.print(job(true), null).blockingLast() }.isFailure)

            printer.print(job(false), null).blockingLast()
            printer.close()
            reader.join(5000)
            assertTrue(received.size() > 0)
        }
    }

    @Test
    fun starRasterSendsInkedRowsAsLinesAndFoldsBlankRowsIntoOneSkip() {
        val black = 0xFF000000.toInt()
        val white = 0xFFFFFFFF.toInt()
        val bars = Bitmap2(IntArray(8) { black } + IntArray(8) { white } + IntArray(8) { black }, 8, 3)
        val job = object : BasePrinterTask(), PrinterGraphics.DeviceGraphicsListener {
            override fun renderGraphics(deviceGraphics: PrinterGraphics.IDeviceGraphics, params: Map<*, *>?) {
                deviceGraphics.printBitmap(bars, PrinterGraphics.IDeviceGraphics.Alignment.START, false)
            }
            override fun onStart() {}
            override fun onStop() {}
        }

        val bytes = printOverTcp({ RasterPrinterGraphics(PrinterGraphics.Settings(context, 48, 384, 8), it) }, job)

        val esc = 27.toByte()
        val star = 42.toByte()
        val r = 114.toByte()
        val header = byteArrayOf(esc, 30, 0x45, 0, esc, star, r, 82, esc, star, r, 65, esc, star, r, 80, 0x30, 0,
            esc, star, r, 69, 9, 0, esc, star, r, 70, 9, 0)
        val inkedRow = byteArrayOf('b'.code.toByte(), 1, 0, -1)
        val skipOne = byteArrayOf(esc, star, r, 89, '1'.code.toByte(), 0)
        val footer = byteArrayOf(esc, 12, 4, esc, star, r, 66)
        assertArrayEquals(header + inkedRow + skipOne + inkedRow + footer, bytes)
    }
}
