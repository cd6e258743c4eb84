package com.valsalia.domain.interactor.belrorio

import app.printer.receipt.SaudiArabiaReceiptQrDetail
import app.printer.receipt.ReceiptPrinter
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.domain.Outlet
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.ReceiptQrCode
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.LocalizedStringsFactory
import kotlinx.coroutines.flow.flowOf
import java.util.Locale
import app.receipt.createSimpleItem
import app.tax.TaxComparator
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.CashRegister
import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.PrinterResources
import com.valsalia.domain.utils.PrinterUtil
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import qrcode.QrCode
import receipt.OpenReceipt
import java.lang.reflect.Proxy
import java.util.UUID

/** A past receipt is printed again as a copy, and its kitchen order while it is recent and a kitchen printer takes its lines. */
class ReprintArchiveReceiptCaseTest {

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private val hot = listOf(KitchenCategory(5, "Hot", setOf(9L)))
    private val printerPool = PrinterPool(answering<PrinterFactory> { _, _ -> null }, threading2.TaskExecutor { it.run() })
    private val time = answering<TimeRepository> { m, _ -> if (m == "currentTimeMillis") NOW else error(m) }
    private val soup = Product(id = 3, name = "Soup", count = 0, keepCount = false, salePrice = 900, primeCost = 40,
        isAvailableForSale = true, criticalCount = null, description = null, productCategoryId = 9)
    private val products = answering<ProductRepository> { m, _ -> if (m == "getProductsByIds") listOf(soup) else error(m) }

    private val processor = ReceiptProcessor(
        answering { m, _ -> if (m == "loadCashRegister") CashRegister(3, "Front", 7, 41, null, 2, true) else error(m) },
        answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, ReceiptDiscountCalculator { false }, printerPool,
        answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
        answering { m, _ -> error(m) }, ProcessingReceiptStateRepositoryImpl(), answering { m, _ -> error(m) }, 3,
        TaxComparator { false }, time, answering { m, _ -> if (m == "getKitchenCategories") hot else error(m) },
        Dispatchers.Unconfined, answering { m, _ -> error(m) },
        answering<PrinterResources> { m, _ -> if (m == "orderLabel") "Order" else error(m) },
        answering<FormatterParser> { m, _ -> if (m == "formatTime") "12:00" else error(m) },
        answering<QrCode<SaudiArabiaReceiptQrDetail>> { m, _ -> error(m) }, answering { m, _ -> error(m) },
        emptyMap(), answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
    )

    /** Table 2's ticket, order 02-007, sold with cash at [NOW] - 1 min. */
    private val sold = run {
        val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, false,
            PaymentType.TipCalculationBase.TOTAL)
        OpenReceipt(UUID.randomUUID(), listReceiptItems = listOf(soup.createSimpleItem(emptyMap(), emptyMap()).toEditableItem()),
            createdAt = 111, receiptNumber = "02-007", sequenceNumber = 1, name = "Table 2", revision = 0,
            cashierName = "Ann", salesChannel = null, tableName = null)
            .toArchiveReceipt(createdAt = NOW, typeSold = 7, printCount = 0, duePayDate = null, footerText = null,
                footerMemo = null, cashRegisterName = "Front", openReceiptRef = UUID.randomUUID(),
                listArchivePayments = listOf(Payment2.ConnectedPayment.SavedConnectedPayment(UUID.randomUUID(), 0, 1, cash,
                    amount = 900, feeAmount = 0)), lang = "eng", archivedAt = null, currentTimeMillis = NOW - 60_000)
    }

    @Test
    fun aRecentReceiptsKitchenOrderIsPrintedAgainUnderItsOrderNumber() = runBlocking {
        printerPool.updatePrinters(listOf(PrinterSettings("k1", 1L, "Kitchen", null,
            PrinterSettings.ConnectionParams(PrinterSettings.ConnectionInterface.ETHERNET, "127.0.0.1"),
            printReceipts = false, printKitchenReceipts = true, printAutomatically = false, kitchenCategories = setOf(5L),
            printSingleItemPerOrder = false, orderItemGroupingEnabled = false)), null)
        assertTrue(PrinterUtil.canOrderBePrinted(sold, products, hot, printerPool, NOW))
        // Two hours after the sale the order is no longer printed.
        assertFalse(PrinterUtil.canOrderBePrinted(sold, products, hot, printerPool, NOW + 2 * 3_600_000))

        val executor = object : TaskExecutor { override fun execute(command: Runnable) = command.run() }
        val result = ReprintArchiveReceiptCase(processor, products, time, executor,
            object : SchedulerProvider { override fun scheduler() = Schedulers.trampoline() })
            .buildUseCaseObservable(ReprintArchiveReceiptCase.Params(sold)).blockingGet().value!!

        assertEquals(listOf("02-007"), result.mapKitchenPrinterTasks.map { it.orderNumber })
        assertEquals(1, printerPool.kitchenPrintersByCategory.getValue(5L).single().tasks.size)
        assertEquals(111L, result.receiptOpen.createdAt)
    }

    @Test
    fun aPastReceiptIsPrintedAgainAsACopyOnTheReceiptPrinters() {
        printerPool.updatePrinters(listOf(PrinterSettings("r1", 1L, "Front", null,
            PrinterSettings.ConnectionParams(PrinterSettings.ConnectionInterface.ETHERNET, "127.0.0.1"),
            printReceipts = true, printKitchenReceipts = false, printAutomatically = false, kitchenCategories = emptySet(),
            printSingleItemPerOrder = false, orderItemGroupingEnabled = false)), null)
        val register = CashRegister(3, "Front", 7, 41, null, 2, true)
        val outlet = Outlet(7, "Main street", "", "", "", "", "en", listOf(register), null, null, null, ReceiptQrCode())
        val languages = mutableListOf<Locale>()
        val case = EnqueueHistoryReceiptPrintingCase(
            answering { m, _ -> when (m) { "loadOutlet" -> outlet; "loadCashRegister" -> register; else -> error(m) } },
            answering { m, _ -> error(m) },
            answering<OwnerProfileRepository> { m, _ -> if (m == "observeOwnerProfile") flowOf(OwnerProfileRequeryRepository.getDefaultProfile()) else error(m) },
            printerPool, answering { m, _ -> error(m) },
            answering<LocalizedStringsFactory> { m, args -> languages += args[0] as Locale; answering<PrinterResources> { n, _ -> error(n) } },
            answering<FormatterParser> { m, _ -> if (m == "getForReceiptString") "1 Jan" else error(m) },
            answering { m, _ -> error(m) }, { answering<QrCode<SaudiArabiaReceiptQrDetail>> { m, _ -> error(m) } },
            TaxComparator { false }, { OwnerProfile.FiscalIntegration.NONE }, time,
            threading2.TaskExecutor { it.run() }, threading2.PermissionSource { Schedulers.trampoline() })

        case.buildUseCaseObservable(EnqueueHistoryReceiptPrintingCase.Params(sold)).blockingAwait()

        val printed = printerPool.receiptPrinters.single().tasks.single() as ReceiptPrinter
        assertEquals(sold.label, printed.receipt.receiptNumber)
        // Printed in the receipt's own language.
        assertEquals(listOf("eng"), languages.map { it.isO3Language })
    }

    private companion object {
        const val NOW = 10_000_000L
    }
}
