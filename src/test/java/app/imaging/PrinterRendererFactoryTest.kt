package app.imaging

import app.printer.receipt.BasePrinterTask
import com.valsalia.domain.printer.renderer.PrinterRendererUnited
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import connection2.SocketConnection
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import printer.GraphicsPrinter
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/** A receipt line drawn by the graphics renderer reaches an ESC/POS printer as raster rows, a divider as solid rows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrinterRendererFactoryTest {

    @Test
    fun textIsRasterisedAndTheDividerIsThreeSolidRowsBetweenBlankGaps() {
        val renderers = PrinterRendererFactory(RuntimeEnvironment.getApplication())
        val job = object : BasePrinterTask(), PrinterGraphics.DeviceGraphicsListener {
            override fun renderGraphics(deviceGraphics: PrinterGraphics.IDeviceGraphics, params: Map<*, *>?) {
                val receipt = PrinterRendererUnited.GraphicsRendererUnited(renderers.createGraphicsRenderer(deviceGraphics, false))
                receipt.appendPair(PrinterRendererUnited.Style.NORMAL_BOLD, "Total", "12.50")
                receipt.feedLarge()
            }
            override fun onStart() {}
            override fun onStop() {}
        }

        val bytes = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
            val received = ByteArrayOutputStream()
            val reader = thread { socket.accept().use { it.getInputStream().copyTo(received) } }
            val printer = GraphicsPrinter(PrinterGraphics.Settings(Printer.PrinterContext(emptyMap<String, Any>(), "Bar", "ETHERNET"), 48, 384, 8),
                SocketConnection(socket.inetAddress.hostAddress!!, socket.localPort))
            printer.print(job, null).blockingSubscribe()
            printer.close()
            reader.join(5000)
            received.toByteArray()
        }

        val raster = byteArrayOf(0x1D, 'v'.code.toByte(), '0'.code.toByte(), 0)
        val divider = raster + byteArrayOf(48, 0, 3, 0) + ByteArray(48 * 3) { -1 }
        val gapAndEnd = raster + byteArrayOf(1, 0, 15, 0) + ByteArray(15) +
            byteArrayOf(0x1B, 'd'.code.toByte(), 1, 0x1D, 'V'.code.toByte(), 'B'.code.toByte(), 0)
        assertArrayEquals(byteArrayOf(0x1B, '@'.code.toByte()), bytes.copyOfRange(0, 2))
        assertArrayEquals(gapAndEnd, bytes.copyOfRange(bytes.size - gapAndEnd.size, bytes.size))
        val text = bytes.copyOfRange(2, bytes.size - gapAndEnd.size - divider.size)
        assertArrayEquals(divider, bytes.copyOfRange(bytes.size - gapAndEnd.size - divider.size, bytes.size - gapAndEnd.size))
        assertArrayEquals(raster, text.copyOfRange(0, 4))
        assertTrue("the text has dots", text.drop(8).any { it != 0.toByte() })
    }
}
