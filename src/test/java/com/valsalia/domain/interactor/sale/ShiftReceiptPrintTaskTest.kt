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

/** The shift summary (current shift, F2) prints on an ESC/POS text printer; without the breakdown the starting cash stays off. */
@RunWith(RobolectricTestRunner::class)
class ShiftReceiptPrintTaskTest {

    private val formatter = Proxy.newProxyInstance(FormatterParser::class.java.classLoader, arrayOf(FormatterParser::class.java)) { _, m, args ->
        when (m.name) {
            "formatAmount" -> "A${args[0]}"
            "formatTime" -> "T${args[0]}"
            else -> error("not used: ${m.name}")
        }
    } as FormatterParser

    @Test
    fun summaryWithoutBreakdownPrintsCashAndPeopleButNotStartingCash() {
        val context = RuntimeEnvironment.getApplication()
        val register = CashRegister(10, "Front", 1, 1, null, 1, true)
        val shift = Shift(deviceShiftId = 42, openedMerchantId = 2, openedMerchantName = "Opener", beginning = 1000,
            cashAmountAtTheBeginning = 5000, paymentInCash = 777,
            paymentItems = mapOf(1L to Shift.PaymentShiftItem(1, null, PaymentType.Method.Cash, 900, 100, null, 0)),
            taxItems = emptyMap(), discountItems = emptyMap(), shiftNumber = null)
        val task = ShiftReceiptPrintTask(
            PrinterRendererFactory(context), LocalizedCountryNameService(Locale.US, context) { _, _ -> "" }, formatter, shift,
            openedAt = 2000, endingCash = 6100,
            outlet = Outlet(7, "Main street", "", "", "", "", "en", listOf(register), null, null, null, ReceiptQrCode()),
            openedBy = "Opener", closedBy = "Closer", showSummary = true, isDuplicate = false, summaryOnly = false,
            showBreakdown = false, cashRegister = register, receiptFormat = OwnerProfile.ReceiptFormat.STANDARD,
            fiscalIntegration = OwnerProfile.FiscalIntegration.NONE, taskName = "ShiftPrint", timestamp = 3000
        )

        val text = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
            val received = ByteArrayOutputStream()
            val reader = thread { socket.accept().use { it.getInputStream().copyTo(received) } }
            val printerContext = Printer.PrinterContext(emptyMap<String, Any>(), "Receipt", "ETHERNET:127.0.0.1")
            val printer = AlphaNumericPrinter(PrinterDevice.Settings(printerContext, 72, 48, "CP858"), SocketConnection(socket.inetAddress.hostAddress!!, socket.localPort))
            printer.print(task, null).blockingSubscribe()
            printer.close()
            reader.join(5000)
            String(received.toByteArray(), charset("CP858"))
        }

        assertTrue(text, text.contains("Main street"))
        assertTrue(text, text.contains("Opener") && text.contains("T1000"))
        assertTrue(text, text.contains("Closer") && text.contains("T2000"))
        assertTrue(text, text.contains("A777") && text.contains("A6100"))
        assertFalse(text, text.contains("A5000"))
        assertFalse(text, text.contains("A800"))
    }
}
