package com.valsalia.domain.interactor.openreceipts

import app.printer.receipt.SaudiArabiaReceiptQrDetail
import app.receipt.createSimpleItem
import app.tax.TaxComparator
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.CashRegister
import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.Merchant
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.PrinterResources
import com.valsalia.printers.periphery.KdsPrinter
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.interactor.sale.RemoveReceiptItemCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import qrcode.QrCode
import receipt.OpenReceipt
import receipt.ReceiptDraft
import java.lang.reflect.Proxy

/** The sale saved as an open ticket through the receipt processor; the open-ticket limit; a line removed from a ticket. */
class SaveCurrentReceiptAsOpenCaseTest {

    private val executor = object : TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val scheduler = object : SchedulerProvider {
        override fun scheduler() = Schedulers.trampoline()
    }
    private val calculator = ReceiptDiscountCalculator { false }
    private val sale = ProcessingReceiptStateRepositoryImpl()
    private val saved = mutableListOf<OpenReceipt>()
    private val deletedEarliest = mutableListOf<Int>()

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private val receipts = answering<ReceiptRepository2> { method, args ->
        when (method) {
            "saveOpenReceiptsAsModified" -> { @Suppress("UNCHECKED_CAST") saved += args[0] as Collection<OpenReceipt>; Unit }
            "countOpenReceipts" -> saved.size
            "deleteOpenReceiptWithEarliestDate" -> { deletedEarliest += args[0] as Int; Unit }
            else -> error(method)
        }
    }
    private val merchants = answering<MerchantRepository> { m, _ ->
        if (m == "getMerchant") Merchant(2, "Ann", null, "a@b.c", false, MerchantRole(1, emptySet())) else error(m)
    }
    private val time = answering<TimeRepository> { m, _ -> if (m == "currentTimeMillis") 5_000L else error(m) }
    private var kitchenCategories = emptyList<KitchenCategory>()
    private val printerPool = PrinterPool(answering<PrinterFactory> { _, _ -> null }, threading2.TaskExecutor { it.run() })

    private val processor = ReceiptProcessor(
        answering { m, _ ->
            when (m) {
                "getNextOrderNumber" -> "02-007"
                "loadCashRegister" -> CashRegister(3, "Front", 7, 41, null, 2, true)
                else -> error(m)
            }
        },
        merchants,
        answering { m, _ -> error(m) },
        calculator,
        printerPool,
        answering { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        answering { m, _ -> if (m == "getDefaultDiningOption") null else error(m) },
        receipts,
        sale,
        answering { m, _ -> error(m) },
        3,
        TaxComparator { false },
        time,
        answering { m, _ -> if (m == "getKitchenCategories") kitchenCategories else error(m) },
        Dispatchers.Unconfined,
        answering { m, _ -> error(m) },
        answering<PrinterResources> { m, _ -> if (m == "orderLabel") "Order" else error(m) },
        answering<FormatterParser> { m, _ -> if (m == "formatTime") "12:00" else error(m) },
        answering<QrCode<SaudiArabiaReceiptQrDetail>> { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        emptyMap(), answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
    )

    private fun line(id: Long, price: Long) =
        Product(id = id, name = "P$id", count = 0, keepCount = false, salePrice = price, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()

    private val save = SaveCurrentReceiptAsOpenCase(sale, merchants, processor,
        CheckIfOpenReceiptsNumbersExceedLimitCase(receipts, 3, executor, scheduler), time, executor, scheduler)

    @Test
    fun aNamedSaleIsStoredAsAnOpenTicketOfTheCashierAndANewSaleStarts() = runBlocking {
        val draft = calculator.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(line(1, 700), line(2, 300))))
        sale.saveState(ProcessingReceiptState(draft))

        val result = save.buildUseCaseObservable(
            SaveCurrentReceiptAsOpenCase.Params(Triple(0L, "Table 5", "no ice"), isPrintBill = false)
        ).blockingGet().value as SaveCurrentReceiptAsOpenCase.SaveReceiptResult.Success

        val ticket = saved.single()
        assertEquals(result.receiptOpen.localUUID, ticket.localUUID)
        assertEquals(draft.localUUID, ticket.localUUID)
        assertEquals("Table 5", ticket.name)
        assertEquals("no ice", ticket.comment)
        assertEquals("Ann", ticket.cashierName)
        assertEquals(listOf("P1", "P2"), ticket.items.map { it.name })
        assertEquals(1000, ticket.calculation.finalAmount)
        assertEquals(5_000L, ticket.updatedAt)
        // The sale on screen is a new, empty one.
        val next = sale.getLatest()
        assertTrue(next.receipt is ReceiptDraft)
        assertTrue(next.receipt.items.isEmpty())
    }

    @Test
    fun anUnnamedNewSaleIsNotSavedAndAFullTicketListStopsTheSave() = runBlocking {
        sale.saveState(ProcessingReceiptState(ReceiptDraft(listReceiptItems = listOf(line(1, 700)))))
        assertNull(save.buildUseCaseObservable(SaveCurrentReceiptAsOpenCase.Params(null, false)).blockingGet().value)
        assertTrue(saved.isEmpty())

        saved += List(3) { ReceiptDraft().createOpenReceipt(revision = 0, sequenceNumber = it.toLong()) }
        val full = save.buildUseCaseObservable(
            SaveCurrentReceiptAsOpenCase.Params(Triple(0L, "T", ""), isPrintBill = false, checkOpenReceiptLimit = true)
        ).blockingGet().value
        assertEquals(SaveCurrentReceiptAsOpenCase.SaveReceiptResult.OpenReceiptReachedMaxLimit, full)
        assertEquals(3, saved.size)

        // Room for two more under a limit of 3 with 3 kept means the 2 earliest go.
        processor.deleteExcessOpenReceiptsToFreeSpaceFor(2)
        processor.deleteExcessOpenReceiptsToFreeSpaceFor(0)
        assertEquals(listOf(2), deletedEarliest)
    }

    @Test
    fun aSavedTicketWithKitchenItemsGetsAnOrderNumberAndItsOrderGoesToTheKitchenPrinter() = runBlocking {
        // Kitchen category 5 takes product category 9; the kitchen printer prints it.
        kitchenCategories = listOf(KitchenCategory(5, "Hot", setOf(9L)))
        printerPool.updatePrinters(listOf(PrinterSettings("k1", 1L, "Kitchen", null,
            PrinterSettings.ConnectionParams(PrinterSettings.ConnectionInterface.ETHERNET, "127.0.0.1"),
            printReceipts = false, printKitchenReceipts = true, printAutomatically = false, kitchenCategories = setOf(5L),
            printSingleItemPerOrder = false, orderItemGroupingEnabled = false)), null)
        val soup = Product(id = 3, name = "Soup", count = 0, keepCount = false, salePrice = 900, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null, productCategoryId = 9)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        sale.saveState(ProcessingReceiptState(ReceiptDraft(listReceiptItems = listOf(soup, line(1, 100)))))

        val result = save.buildUseCaseObservable(
            SaveCurrentReceiptAsOpenCase.Params(Triple(0L, "Table 2", ""), isPrintBill = false)
        ).blockingGet().value as SaveCurrentReceiptAsOpenCase.SaveReceiptResult.Success

        assertEquals("02-007", saved.single().receiptNumber)
        assertEquals(listOf("02-007"), result.mapKitchenPrinterTasks.map { it.orderNumber })
        // The kitchen display is told the cashier; the ticket's name goes as the order's own.
        val sent = mutableListOf<KdsPrinter.OrderTask.Order>()
        result.mapKitchenPrinterTasks.single().handle(object : KdsPrinter.OrderTask() { override fun execute(order: KdsPrinter.OrderTask.Order) { sent += order } }, null)
        assertEquals("Ann" to "Table 2", sent.single().run { merchName to openReceiptName })
        assertEquals(1, printerPool.kitchenPrintersByCategory.getValue(5L).single().tasks.size)
        // Every line of the ticket counts as sent, so saving it again sends nothing new.
        assertTrue(saved.single().listOpenReceiptItems.all { it.roundingEnabled })

        // Taken up again, the soup is removed: the ticket drops it and the kitchen gets a cancelled order.
        sale.saveState(ProcessingReceiptState(saved.single()))
        val remove = RemoveReceiptItemCase(sale, answering { m, _ -> error(m) },
            answering { m, _ -> if (m == "loadCashRegister") CashRegister(3, "Front", 7, 41, null, 2, true) else error(m) },
            answering { m, _ -> if (m == "getById") null else error(m) }, calculator, processor, executor, scheduler)
        val after = remove.buildUseCaseObservable(soup.localUUID).blockingGet()
        assertEquals(listOf("P1"), after.receipt.items.map { it.name })
        assertEquals(100, after.receipt.calculation.finalAmount)
        assertEquals(after, sale.getLatest())
        assertEquals(2, printerPool.kitchenPrintersByCategory.getValue(5L).single().tasks.size)
    }
}
