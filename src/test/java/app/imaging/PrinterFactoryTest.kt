package app.imaging

import app.printer.receipt.BasePrinterTask
import app.printer.text.PrinterTextRenderer
import app.printing2.ItemLoader
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PaperWidth
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PrintEncoding
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PrintWidth
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.permission.PermissionManager
import com.valsalia.printers.impls.protocols.androidconnectivity.PrinterConnection
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterDevice
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import printer.GraphicsPrinter
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/** A printer set up in the settings is built by the factory and prints a receipt as ESC/POS over its network link. */
@RunWith(RobolectricTestRunner::class)
class PrinterFactoryTest {

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("not used: ${m.name}") } as T

    private val factory = PrinterFactory(RuntimeEnvironment.getApplication(), unused<CredentialsRepository>(), unused<PermissionManager>(),
        unused<PrinterConnection>(), unused<ItemLoader>(), unused<ClockSource>())

    private fun settings(model: PrinterSettings.ModelConfiguration, address: String) = PrinterSettings(
        "p1", 1L, "Bar", model, PrinterSettings.ConnectionParams(PrinterSettings.ConnectionInterface.ETHERNET, address),
        printReceipts = true, printKitchenReceipts = false, printAutomatically = false, kitchenCategories = emptySet(),
        printSingleItemPerOrder = false, orderItemGroupingEnabled = false)

    @Test
    fun customTextPrinterPrintsTheReceiptInColumnsAndEndsWithFeedAndCut() {
        val model = PrinterSettings.ModelConfiguration.CustomReceipt(emptyMap(), PrintWidth.MM48, PaperWidth.MM58,
            PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode.Encoding(PrintEncoding.CP858))
        val receipt = object : BasePrinterTask(), PrinterDevice.DeviceAlphaNumericListener {
            override fun renderAlphaNumeric(deviceAlphaNumeric: PrinterDevice.PrintOptions, params: Map<*, *>?) {
                PrinterTextRenderer(deviceAlphaNumeric)
                    .appendHeader("  Cafe ", true, true, false)
                    .appendPair(0f, "Coffee", "2.50", false, false, false)
            }
            override fun onStart() {}
            override fun onStop() {}
        }

        val bytes = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
            val received = ByteArrayOutputStream()
            val reader = thread { socket.accept().use { it.getInputStream().copyTo(received) } }
            val printer = factory.createPrinter(settings(model, "127.0.0.1:${socket.localPort}"), false)
            printer.print(receipt, null).blockingSubscribe()
            printer.close()
            reader.join(5000)
            received.toByteArray()
        }

        val esc = 0x1B.toByte()
        val expected = byteArrayOf(esc, '@'.code.toByte(), esc, '@'.code.toByte(), esc, 't'.code.toByte(), 0x13, esc, '!'.code.toByte(), 0) +
            byteArrayOf(esc, '!'.code.toByte(), 0x28) + "Cafe\n".toByteArray() +
            byteArrayOf(esc, '!'.code.toByte(), 0) + ("Coffee" + " ".repeat(22) + "2.50").toByteArray() +
            byteArrayOf(esc, 'd'.code.toByte(), 1, 0x1D, 'V'.code.toByte(), 'B'.code.toByte(), 0)
        assertArrayEquals(expected, bytes)
    }

    @Test
    fun knownModelsPrintInGraphicsAndAreCachedAndAPrinterWithoutAddressIsMissing() {
        val epson = settings(PrinterSettings.ModelConfiguration.EpsonTmT20II(), "127.0.0.1")
        val printer = factory.createPrinter(epson, false)
        assertTrue(printer is GraphicsPrinter)
        assertSame(printer, factory.createPrinter(epson, false))

        val error = runCatching { factory.createPrinter(settings(PrinterSettings.ModelConfiguration.EpsonTmT88V(), " :9100"), false) }
            .exceptionOrNull() as Printer.PrinterException
        assertSame(Printer.PrinterError.PrinterMissing, error.state)
    }
}
