package app.printer.receipt

import app.imaging.LocalizedCountryNameService
import app.imaging.PrinterRendererFactory
import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptItemCalculation
import com.valsalia.domain.CashRegister
import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.service.FormatterParser
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterDevice
import connection2.SocketConnection
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import printer.AlphaNumericPrinter
import receipt.OpenReceipt
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Locale
import java.util.UUID
import kotlin.concurrent.thread

/** A kitchen order prints the items of its kitchen category on an ESC/POS text printer. */
@RunWith(RobolectricTestRunner::class)
class KitchenReceiptPrinterTest {

    private val formatter = Proxy.newProxyInstance(FormatterParser::class.java.classLoader, arrayOf(FormatterParser::class.java)) { _, m, args ->
        when (m.name) {
            "formatQuantity" -> ((args[0] as Long) / 1000).toString()
            "formatTime" -> "10:00"
            else -> error("not used: ${m.name}")
        }
    } as FormatterParser

    private fun item(name: String, category: Long, comment: String = "") = DiscountableReceiptItem(
        UUID.randomUUID(), 1, name, quantity = 2000, unitCost = 0, comment = comment, linkedId = category,
        roundingAdjustment = 1, roundingReference = null, label = null, roundingEnabled = false, taxIncluded = false,
        setModifiedDiscounts = emptySet(), setModifiedTaxes = emptySet(), receiptItemCalculation = ReceiptItemCalculation()
    )

    @Test
    fun orderPrintsOnlyItsCategoryItemsWithOrderNumber() {
        val context = RuntimeEnvironment.getApplication()
        val items = listOf(item("Soup", 5, "no salt"), item("Lemonade", 6))
        val receipt = OpenReceipt(UUID.randomUUID(), listOpenReceiptItems = items, sequenceNumber = 1, name = "Table 4",
            revision = 1, cashierName = null, salesChannel = null, tableName = null)
        val task = KitchenReceiptPrinter(
            PrinterRendererFactory(context), LocalizedCountryNameService(Locale.US, context) { _, _ -> "" }, formatter,
            receipt, items, "12", KitchenCategory(1, "Hot", setOf(5L)), CashRegister(1, "POS 1", 0, 1, null, 1, true),
            null, kitchenOnly = false, bigHeader = false, timestamp = 0, reversed = false
        )

        val text = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
            val received = ByteArrayOutputStream()
            val reader = thread { socket.accept().use { it.getInputStream().copyTo(received) } }
            val printerContext = Printer.PrinterContext(emptyMap<String, Any>(), "Kitchen", "ETHERNET:127.0.0.1")
            val printer = AlphaNumericPrinter(PrinterDevice.Settings(printerContext, 72, 48, "CP858"), SocketConnection(socket.inetAddress.hostAddress!!, socket.localPort))
            printer.print(task, null).blockingSubscribe()
            printer.close()
            reader.join(5000)
            String(received.toByteArray(), charset("CP858"))
        }

        assertTrue(text, text.contains("#12"))
        assertTrue(text, text.contains("Table 4"))
        assertTrue(text, text.contains("2 x Soup"))
        assertTrue(text, text.contains("*** no salt"))
        assertFalse(text, text.contains("Lemonade"))
    }
}
