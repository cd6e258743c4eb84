package com.valsalia.domain.interactor.settings

import app.imaging.LocalizedCountryNameService
import app.imaging.PrinterRendererFactory
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Outlet
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.ReceiptQrCode
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterDevice
import com.valsalia.unreached
import connection2.SocketConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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

/** Test print: the printer being edited prints a sample page with the outlet, the cashier, the register and the time. */
@RunWith(RobolectricTestRunner::class)
class EnqueueTestPrintingCaseTest {

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    @Test
    fun textPrinterGetsTheSamplePage() {
        val context = RuntimeEnvironment.getApplication()
        val register = CashRegister(10, "Front", 1, 1, null, 1, true)
        val outlet = Outlet(7, "Main street", "", "", "", "", "en", listOf(register), null, null, null, ReceiptQrCode())
        val settings = PrinterSettings("p1", 0L, "Bar", PrinterSettings.ModelConfiguration.EpsonTmT20II(),
            PrinterSettings.ConnectionParams(PrinterSettings.ConnectionInterface.ETHERNET, "127.0.0.1"),
            true, false, false, emptySet(), false, false)

        val text = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
            val received = ByteArrayOutputStream()
            val reader = thread { socket.accept().use { it.getInputStream().copyTo(received) } }
            val printerFactory = object : PrinterFactory {
                override fun createPrinter(settings: PrinterSettings, isReceiverAvailable: Boolean): Printer =
                    AlphaNumericPrinter(
                        PrinterDevice.Settings(Printer.PrinterContext(emptyMap<String, Any>(), settings.name, "ETHERNET:127.0.0.1"), 72, 48, "CP858"),
                        SocketConnection(socket.inetAddress.hostAddress!!, socket.localPort)
                    )
            }
            val case = EnqueueTestPrintingCase(
                printerFactory,
                PrinterRendererFactory(context),
                LocalizedStringsProvider { LocalizedCountryNameService(Locale.US, context) { _, _ -> "" } },
                fake<FormatterParser> { name, args -> if (name == "formatTime") "T${args[0]}" else error("not used: $name") },
                fake<CredentialsRepository> { name, _ ->
                    when (name) {
                        "loadOutlet" -> outlet
                        "loadCashRegister" -> register
                        else -> error("not used: $name")
                    }
                },
                fake<MerchantRepository> { name, _ ->
                    if (name == "getActive") Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet())) else error("not used: $name")
                },
                fake<OwnerProfileRepository> { name, _ -> if (name == "loadCurrency") "EUR" else error("not used: $name") },
                unreached(),
                fake<TimeRepository> { name, _ -> if (name == "currentTimeMillis") 4242L else error("not used: $name") },
                Dispatchers.Unconfined,
            )
            runBlocking { case(EnqueueTestPrintingCase.Params(settings, null, false)) }.blockingSubscribe()
            reader.join(5000)
            String(received.toByteArray(), charset("CP858"))
        }

        assertTrue(text, text.contains("Main street"))
        assertTrue(text, text.contains("Test print"))
        assertTrue(text, text.contains("Ann") && text.contains("Front"))
        assertTrue(text, text.contains("T4242"))
    }
}
