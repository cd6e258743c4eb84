package com.valsalia.domain.printer.pool

import app.imaging.LocalizedCountryNameService
import app.imaging.PrinterFactory
import app.imaging.PrinterRendererFactory
import app.printer.receipt.BasePrinterTask
import app.printer.receipt.ReceiptPrinter
import app.printer.receipt.SaudiArabiaReceiptQrDetail
import app.printing2.ItemLoader
import app.tax.TaxComparator
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PaperWidth
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PrintEncoding
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PrintWidth
import com.valsalia.domain.ReceiptQrCode
import com.valsalia.domain.printer.ReceiptImageGenerator
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.FormatterParser
import com.valsalia.permission.PermissionManager
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.impls.protocols.androidconnectivity.PrinterConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import qrcode.QrCode
import threading2.TaskExecutor
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** A receipt sent to the pool goes through the printer's queue to an ESC/POS printer on a local socket. */
@RunWith(RobolectricTestRunner::class)
class PrinterPoolTest {

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("not used: ${m.name}") } as T

    private val context = RuntimeEnvironment.getApplication()
    private val factory = PrinterFactory(context, unused<CredentialsRepository>(), unused<PermissionManager>(),
        unused<PrinterConnection>(), unused<ItemLoader>(), unused<ClockSource>())
    private val textModel = PrinterSettings.ModelConfiguration.CustomReceipt(emptyMap(), PrintWidth.MM72, PaperWidth.MM80,
        PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode.Encoding(PrintEncoding.CP858))

    private fun settings(id: String, name: String, model: PrinterSettings.ModelConfiguration, address: String = "127.0.0.1",
                         receipts: Boolean = true, kitchen: Set<Long> = emptySet()) = PrinterSettings(
        id, 1L, name, model, PrinterSettings.ConnectionParams(PrinterSettings.ConnectionInterface.ETHERNET, address),
        printReceipts = receipts, printKitchenReceipts = kitchen.isNotEmpty(), printAutomatically = false, kitchenCategories = kitchen,
        printSingleItemPerOrder = false, orderItemGroupingEnabled = false)

    private fun receiptTask(): ReceiptPrinter {
        val formatter = Proxy.newProxyInstance(FormatterParser::class.java.classLoader, arrayOf(FormatterParser::class.java)) { _, m, args ->
            when (m.name) {
                "formatMoneyAmount" -> (args[0] as Long).let { "%d.%02d".format(it / 100, it % 100) }
                "formatQuantity" -> ((args[0] as Long) / 1000).toString()
                "getForReceiptString" -> "2026-12-16 10:00"
                else -> error("not used: ${m.name}")
            }
        } as FormatterParser
        val register = CashRegister(1, "POS 1", 0, 1, null, 1, true)
        val outlet = Outlet(1, "Corner Cafe", "1 Main St", "", "", "Thank you", "en", listOf(register), null, null, null, ReceiptQrCode())
        val item = ReceiptPrinter.PrintReceiptItem(
            1, 1000, false, 300, 300, emptyMap(), "", null, "Tea", emptySet(), emptySet(), emptySet(), false
        )
        val receipt = ReceiptPrinter.Receipt.Common(
            null, 1_700_000_000_000L, "1-1002", null, null, listOf(item), emptyMap(), emptyMap(), emptyMap(), emptyMap(),
            0, 0, null, false, false, 300, 300, emptyList(), null, 300, null, null
        )
        return ReceiptPrinter(
            PrinterRendererFactory(context), LocalizedCountryNameService(Locale.US, context) { _, _ -> "" },
            formatter, unused<ReceiptImageGenerator>(), receipt, null, outlet, register, "Anna", "Anna", null, null,
            isPreview = false, printCustomerInfo = false, showComments = false,
            receiptFormat = OwnerProfile.ReceiptFormat.STANDARD, logoUrl = null,
            saQrHandler = object : QrCode<SaudiArabiaReceiptQrDetail> { override fun serialize(data: SaudiArabiaReceiptQrDetail) = "" },
            taxComparator = TaxComparator { false }, fiscalIntegration = OwnerProfile.FiscalIntegration.NONE
        )
    }

    @Test
    fun receiptSentToThePoolIsPrintedByTheReceiptPrinter() {
        val pool = PrinterPool(factory, TaskExecutor { it.run() })
        val text = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
            val received = ByteArrayOutputStream()
            val reader = thread { socket.accept().use { it.getInputStream().copyTo(received) } }
            val bar = settings("p1", "Bar", textModel, "127.0.0.1:${socket.localPort}")
            pool.updatePrinters(listOf(bar), null)
            val task = receiptTask()
            pool.printReceipt(task, PrinterPool.ReceiptPrintMode.ALL_RECEIPT_PRINTERS)
            assertTrue(task.completion.blockingAwait(10, TimeUnit.SECONDS))
            factory.createPrinter(bar, false).close()
            reader.join(5000)
            String(received.toByteArray(), charset("CP858"))
        }
        assertTrue(text, text.contains("Tea"))
        assertTrue(text, Regex("Total +3\\.00").containsMatchIn(text))
        assertTrue(pool.printersById.getValue("p1").tasks.isEmpty())
    }

    @Test
    fun updateSortsPrintersByRoleAndReusesQueuesByName() {
        val pool = PrinterPool(factory, TaskExecutor { it.run() })
        val bar = settings("p1", "Bar", textModel)
        val kitchen = settings("p2", "Kitchen", PrinterSettings.ModelConfiguration.EpsonTmT20II(), receipts = false, kitchen = setOf(3L, 4L))
        val front = settings("p3", "Front", PrinterSettings.ModelConfiguration.EpsonTmT88V())
        pool.updatePrinters(listOf(bar, kitchen, front), null)

        assertEquals(listOf("p1", "p3"), pool.receiptPrinters.map { it.printerSettings.id })
        assertEquals(listOf("p3"), pool.graphicsReceiptPrinters.map { it.printerSettings.id })
        assertTrue(pool.hasPrinterForCategories(listOf(7, 4)))
        assertFalse(pool.hasPrinterForCategories(listOf(7)))

        val barQueue = pool.printersById.getValue("p1")
        pool.updatePrinters(listOf(bar, front), "Front")
        assertSame(barQueue, pool.printersById.getValue("p1"))
        assertTrue(pool.kitchenPrintersByCategory.isEmpty())
    }

    @Test
    fun receiptForAPrinterThatCannotBeReachedStaysQueuedAndIsReportedAsError() {
        val pool = PrinterPool(factory, TaskExecutor { it.run() })
        val events = pool.eventsObservable.test()
        pool.updatePrinters(listOf(settings("p1", "Bar", textModel, " :9100")), null)
        val task = receiptTask()
        pool.printReceipt(task, PrinterPool.ReceiptPrintMode.ALL_RECEIPT_PRINTERS)

        val error = events.values().single() as BasePrinterTask.PrinterTaskError
        assertSame(task, error.printerTask)
        assertEquals(Printer.ErrorType.OTHER, error.error)
        val queue = pool.printersById.getValue("p1")
        assertSame(Printer.PrinterError.PrinterMissing, queue.state)
        assertEquals(listOf(task), queue.tasks)
    }
}
