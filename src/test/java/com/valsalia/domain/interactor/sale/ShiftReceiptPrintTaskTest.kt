package com.valsalia.domain.interactor.sale

import app.imaging.LocalizedCountryNameService
import app.imaging.PrinterRendererFactory
import com.valsalia.domain.CashRegister
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Outlet
import com.valsalia.domain.PaymentType
import com.valsalia.domain.ReceiptQrCode
import com.valsalia.domain.Shift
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
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Locale
import kotlin.concurrent.thread

/** The shift printout (the open shift's summary, on closing, a past shift) on an ESC/POS text printer: each figure under its own label. */
@RunWith(RobolectricTestRunner::class)
class ShiftReceiptPrintTaskTest {

    companion object {
        private val formatter = Proxy.newProxyInstance(FormatterParser::class.java.classLoader, arrayOf(FormatterParser::class.java)) { _, m, args ->
            when (m.name) {
                "formatAmount" -> "A${args[0]}"
                "formatTime" -> "T${args[0]}"
                else -> error("not used: ${m.name}")
            }
        } as FormatterParser

        /** "End of report" stands after the last amount. */
        fun endsWithEndOfReport(text: String) = text.indexOf("End of report") > Regex("A-?\\d").findAll(text).last().range.first

        /**
         * The text a printer receives for [shift] (amounts read "A" and the minor units): an open shift's summary
         * ([ending] null: its expected cash, as the current shift's Print passes) or a closed one's.
         */
        fun print(shift: Shift, ending: Long?, closedBy: String?, breakdown: Boolean = true): String {
            val context = RuntimeEnvironment.getApplication()
            val register = CashRegister(10, "Front", 1, 1, null, 1, true)
            val task = ShiftReceiptPrintTask(
                PrinterRendererFactory(context), LocalizedCountryNameService(Locale.US, context) { _, _ -> "" }, formatter, shift,
                openedAt = 2000, endingCash = ending ?: shift.expectedCashAmount,
                outlet = Outlet(7, "Main street", "", "", "", "", "en", listOf(register), null, null, null, ReceiptQrCode()),
                openedBy = "Opener", closedBy = closedBy, showSummary = true, isDuplicate = false, summaryOnly = false,
                showBreakdown = breakdown, cashRegister = register, receiptFormat = OwnerProfile.ReceiptFormat.STANDARD,
                fiscalIntegration = OwnerProfile.FiscalIntegration.NONE, taskName = "ShiftPrint", timestamp = 3000
            )
            return ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
                val received = ByteArrayOutputStream()
                val reader = thread { socket.accept().use { it.getInputStream().copyTo(received) } }
                val printerContext = Printer.PrinterContext(emptyMap<String, Any>(), "Receipt", "ETHERNET:127.0.0.1")
                val printer = AlphaNumericPrinter(PrinterDevice.Settings(printerContext, 72, 48, "CP858"), SocketConnection(socket.inetAddress.hostAddress!!, socket.localPort))
                printer.print(task, null).blockingSubscribe()
                printer.close()
                reader.join(5000)
                String(received.toByteArray(), charset("CP858"))
            }
        }
    }

    private fun line(label: String, amount: Long) = Regex("$label +A$amount(?!\\d)")

    @Test
    fun aClosedShiftPrintsEachFigureUnderItsLabelAndTheDifferenceFromTheExpectedCash() {
        // Start 5000, cash sales 900 less a 100 refund, card 300, paid in 200, paid out 700: 5300 expected, 5100 counted.
        val shift = Shift(deviceShiftId = 42, openedMerchantId = 2, openedMerchantName = "Opener", beginning = 1000,
            cashAmountAtTheBeginning = 5000, paymentInCash = 900, refundInCash = 100, grossSales = 1200, refunds = 100,
            netSales = 1100, tendered = 1100, paidIn = 200, paidOut = 700,
            paymentItems = mapOf(1L to Shift.PaymentShiftItem(1, null, PaymentType.Method.Cash, 900, 100, null, 0),
                2L to Shift.PaymentShiftItem(2, "Card", PaymentType.Method.NonIntegratedCard, 300, 0, null, 0)),
            taxItems = emptyMap(), discountItems = emptyMap(), shiftNumber = null)

        val text = print(shift, ending = 5100, closedBy = "Closer")

        listOf(line("Total sales", 1100), line("Gross sales", 1200), line("Refunds", 100), line("Paid out", 700),
            line("Cash deposits", 200), line("Paid in", 200), line("Starting cash", 5000), line("Actual cash", 5100),
            line("Cash difference", -200), line("Cash payments", 800), line("Card", 300)).forEach {
            assertTrue("$it in\n$text", it.containsMatchIn(text))
        }
        assertTrue(text, Regex("Closed by:\\s+Closer +T2000").containsMatchIn(text))
        assertTrue(text, endsWithEndOfReport(text))
    }

    @Test
    fun anOpenShiftsSummaryHasNoCloserAndWithoutBreakdownNoStartingCash() {
        val shift = Shift(deviceShiftId = 42, openedMerchantId = 2, openedMerchantName = "Opener", beginning = 1000,
            cashAmountAtTheBeginning = 5000, paymentInCash = 777, tendered = 777,
            paymentItems = emptyMap(), taxItems = emptyMap(), discountItems = emptyMap(), shiftNumber = null)

        val text = print(shift, ending = null, closedBy = null, breakdown = false)

        assertTrue(text, text.contains("Main street") && text.contains("Opener") && text.contains("T1000"))
        assertTrue(text, line("Total sales", 777).containsMatchIn(text) && line("Actual cash", 5777).containsMatchIn(text))
        assertFalse(text, text.contains("Closed by") || text.contains("A5000") || text.contains("Cash difference"))
    }
}
