package app.printer.receipt

import org.robolectric.RuntimeEnvironment
import app.imaging.LocalizedCountryNameService
import app.imaging.PrinterRendererFactory
import app.tax.TaxComparator
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.ReceiptQrCode
import com.valsalia.domain.printer.ReceiptImageGenerator
import com.valsalia.domain.service.FormatterParser
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterDevice
import connection2.SocketConnection
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import printer.AlphaNumericPrinter
import qrcode.QrCode
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Locale
import kotlin.concurrent.thread

/** A sale receipt goes through ReceiptPrinter to an ESC/POS text printer on a local socket. */
@RunWith(RobolectricTestRunner::class)
class ReceiptPrinterTest {

    private val formatter = Proxy.newProxyInstance(FormatterParser::class.java.classLoader, arrayOf(FormatterParser::class.java)) { _, m, args ->
        when (m.name) {
            "formatMoneyAmount" -> (args[0] as Long).let { "%d.%02d".format(it / 100, it % 100) }
            "formatQuantity" -> ((args[0] as Long) / 1000).toString()
            "getForReceiptString" -> "2026-12-16 10:00"
            else -> error("not used: ${m.name}")
        }
    } as FormatterParser

    private val item = ReceiptPrinter.PrintReceiptItem(
        1, 2000, false, 1250, 625, emptyMap(), "", null, "Coffee", emptySet(), emptySet(), emptySet(), false
    )

    /** Prints [receipt] through ReceiptPrinter to a text printer on a local socket and returns what it received. */
    private fun print(receipt: ReceiptPrinter.Receipt): String {
        val context = RuntimeEnvironment.getApplication()
        val register = CashRegister(1, "POS 1", 0, 1, null, 1, true)
        val outlet = Outlet(1, "Corner Cafe", "1 Main St", "", "", "Thank you", "en", listOf(register), null, null, null, ReceiptQrCode())
        val imageGenerator = Proxy.newProxyInstance(ReceiptImageGenerator::class.java.classLoader, arrayOf(ReceiptImageGenerator::class.java)) { _, m, _ ->
            error("not used: ${m.name}")
        } as ReceiptImageGenerator
        val task = ReceiptPrinter(
            PrinterRendererFactory(context),
            LocalizedCountryNameService(Locale.US, context) { _, _ -> "" },
            formatter, imageGenerator, receipt, null, outlet, register, "Anna", "Anna", null, null,
            isPreview = false, printCustomerInfo = false, showComments = false,
            receiptFormat = OwnerProfile.ReceiptFormat.STANDARD, logoUrl = null,
            saQrHandler = object : QrCode<SaudiArabiaReceiptQrDetail> { override fun serialize(data: SaudiArabiaReceiptQrDetail) = "" },
            taxComparator = TaxComparator { false }, fiscalIntegration = OwnerProfile.FiscalIntegration.NONE
        )

        return ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
            val received = ByteArrayOutputStream()
            val reader = thread { socket.accept().use { it.getInputStream().copyTo(received) } }
            val context = Printer.PrinterContext(emptyMap<String, Any>(), "Bar", "ETHERNET:127.0.0.1")
            val printer = AlphaNumericPrinter(PrinterDevice.Settings(context, 72, 48, "CP858"), SocketConnection(socket.inetAddress.hostAddress!!, socket.localPort))
            printer.print(task, null).blockingSubscribe()
            printer.close()
            reader.join(5000)
            String(received.toByteArray(), charset("CP858"))
        }
    }

    @Test
    fun saleReceiptPrintsItemsTotalAndCashier() {
        val receipt = ReceiptPrinter.Receipt.Common(
            null, 1_700_000_000_000L, "1-1001", null, null, listOf(item), emptyMap(), emptyMap(), emptyMap(), emptyMap(),
            0, 0, null, false, false, 1250, 1250, emptyList(), null, 1250, null, null
        )
        val text = print(receipt)

        assertTrue(text, text.contains("Coffee"))
        assertTrue(text, text.contains("2 x 6.25"))
        assertTrue(text, Regex("Total +12\\.50").containsMatchIn(text))
        assertTrue(text, text.contains("Cashier: Anna"))
    }

    @Test
    fun refundReceiptIsHeadedRefund() {
        val receipt = ReceiptPrinter.Receipt.Refund(
            null, 1_700_000_000_000L, "1-1002", null, null, listOf(item), emptyMap(), emptyMap(), emptyMap(), emptyMap(),
            0, 0, null, false, false, 1250, 1250, emptyList(), null, 1250, null,
            ReceiptPrinter.Receipt.Refund.OriginalReceiptInfo("1-1001", null), null
        )
        val text = print(receipt)

        assertTrue(text, text.contains("REFUND"))
        assertFalse(text, text.contains("SALE"))
    }
}
