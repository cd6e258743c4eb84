package com.valsalia.presentantion.sale.sales.mergereceipts

import android.os.Looper
import app.printer.receipt.SaudiArabiaReceiptQrDetail
import app.receipt.createSimpleItem
import app.tax.TaxComparator
import app.holder.ProcessingOpenReceiptsStateHolderImpl
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Discount
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.mergereceipts.GetMergingOpenReceiptsCase
import com.valsalia.domain.interactor.mergereceipts.GetMoveOpenReceiptsCase
import com.valsalia.domain.interactor.mergereceipts.MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase
import com.valsalia.domain.interactor.mergereceipts.MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase
import com.valsalia.domain.repository.DiscountRepository
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.interactor.openreceipts.CheckIfOpenReceiptsNumbersExceedLimitCase
import com.valsalia.domain.interactor.splitreceipts.AddNewSplitReceiptCase
import com.valsalia.domain.interactor.splitreceipts.DiscardSplitReceiptCase
import com.valsalia.domain.interactor.splitreceipts.MoveItemsIntoSplitReceiptCase
import com.valsalia.domain.interactor.splitreceipts.PrintAllSplitReceiptsCase
import com.valsalia.domain.interactor.splitreceipts.PrintSplitReceiptCase
import com.valsalia.domain.interactor.openreceipts.GetIsUsePredefinedTicketsCase
import com.valsalia.presentantion.sale.sales.splitreceipt.SplitReceiptViewModel
import com.valsalia.domain.interactor.splitreceipts.ObserveSplitReceiptStateAndCreateItIfNecessaryCase
import com.valsalia.domain.interactor.splitreceipts.SaveAllSplitReceiptsCase
import com.valsalia.domain.interactor.splitreceipts.SelectSplitReceiptItem
import com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsToViewModel
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.PermissionService
import com.valsalia.domain.service.PrinterResources
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pricing.ReceiptDiscountCalculator
import qrcode.QrCode
import receipt.OpenReceipt
import java.util.UUID
import receipt.ReceiptDraft
import java.lang.reflect.Proxy

/**
 * Open tickets merged, and the sale on screen moved into a ticket, through the screens' view models;
 * a ticket split in two through the split screen's view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MergeReceiptsToViewModelTest {

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private val executor = concurrent.TaskExecutor { it.run() }
    private val scheduler = object : concurrent.SchedulerProvider {
        override fun scheduler() = Schedulers.trampoline()
    }
    private val calculator = ReceiptDiscountCalculator { false }
    private val sale = ProcessingReceiptStateRepositoryImpl()
    private val tickets = mutableListOf<OpenReceipt>()
    private val deleted = mutableListOf<Pair<Set<Long>, DeletedOpenReceipt.Reason>>()

    private val receipts = answering<ReceiptRepository2> { method, args ->
        when (method) {
            "getAllOpenReceipts" -> tickets.toList()
            "countOpenReceipts" -> tickets.size
            "saveOpenReceiptsAsModified" -> {
                @Suppress("UNCHECKED_CAST") val saved = args[0] as Collection<OpenReceipt>
                saved.forEach { s -> tickets.removeAll { it.localUUID == s.localUUID }; tickets += s }
            }
            "deleteOpenReceiptsBySyncIds" -> {
                @Suppress("UNCHECKED_CAST") val ids = args[0] as Set<Long>
                deleted += ids to args[1] as DeletedOpenReceipt.Reason
                tickets.removeAll { it.createdAt in ids }
            }
            else -> error(method)
        }
    }
    private val ann = Merchant(2, "Ann", null, "a@b.c", false, MerchantRole(1, emptySet()))
    private val merchants = answering<MerchantRepository> { m, _ ->
        when (m) {
            "getMerchant" -> ann
            "getAll" -> listOf(ann)
            else -> error(m)
        }
    }
    private val time = answering<TimeRepository> { m, _ ->
        if (m == "currentTimeMillis" || m == "currentTimeMillisBlocking") 5_000L else error(m)
    }

    private val processor = ReceiptProcessor(
        answering { m, _ -> if (m == "loadCashRegister") CashRegister(3, "Front", 7, 41, null, 2, true) else error(m) },
        merchants,
        answering { m, _ -> error(m) },
        calculator,
        PrinterPool(answering<PrinterFactory> { _, _ -> null }, threading2.TaskExecutor { it.run() }),
        answering { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        answering { m, _ -> if (m == "getDefaultDiningOption") null else error(m) },
        receipts,
        sale,
        answering { m, _ -> error(m) },
        3,
        TaxComparator { false },
        time,
        answering { m, _ -> if (m == "getKitchenCategories") emptyList<Any>() else error(m) },
        Dispatchers.Unconfined,
        answering { m, _ -> error(m) },
        answering<PrinterResources> { m, _ -> error(m) },
        answering<FormatterParser> { m, _ -> error(m) },
        answering<QrCode<SaudiArabiaReceiptQrDetail>> { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        emptyMap(), answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
    )

    private val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
        override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
    }, merchants, executor, scheduler)

    private fun ticket(syncId: Long, name: String, price: Long, discount: Discount? = null): OpenReceipt {
        val item = Product(id = syncId, name = "P$syncId", count = 0, keepCount = false, salePrice = price, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        val open = calculator.calculateReceipt("test", OpenReceipt(UUID.randomUUID(), listReceiptItems = listOf(item), createdAt = syncId,
            sequenceNumber = syncId, name = name, revision = 0, cashierName = null, salesChannel = null, tableName = null)) as OpenReceipt
        return (if (discount == null) open else open.addGlobalDiscount(discount)).consolidate(syncId)
    }

    @Test
    fun theChosenTicketTakesTheOtherTicketsItemsAndDiscountsAndTheOthersAreDeletedAsMerged() = runBlocking {
        val tenOff = Discount(7, 7, "Ten", Discount.CalculationType.PERCENT, 1000, Discount.Type.FIXED)
        tickets += ticket(11, "Table 1", 700)
        tickets += ticket(12, "Table 2", 300, tenOff)
        sale.saveState(ProcessingReceiptState(ReceiptDraft()))
        val holder = ProcessingOpenReceiptsStateHolderImpl()
        val router = SaleDorviVo(Dispatchers.Unconfined, permissions)
        val param = SaleDestination.SyncReceipts(setOf(11L, 12L), fullSync = false)
        router.goTo(param)
        val viewModel = MergeReceiptsToViewModel(param,
            GetMergingOpenReceiptsCase(sale, receipts, time, executor, scheduler),
            MergeReceiptsAndSaveItAndMakeNewCurrentReceiptCase(holder, merchants, processor, time, executor, scheduler),
            holder, router)
        shadowOf(Looper.getMainLooper()).idle()
        // The first ticket is the target until another is chosen.
        assertEquals(11L, viewModel.state.value.merge!!.id)
        viewModel.selectReceipt(12L)
        assertEquals(12L, holder.mergeState!!.id)

        viewModel.onMergeClick()
        shadowOf(Looper.getMainLooper()).idle()

        val merged = tickets.single()
        assertEquals("Table 2", merged.name)
        assertEquals(setOf("P11", "P12"), merged.items.map { it.name }.toSet())
        // The target's discount now applies to the items brought in.
        assertTrue(merged.items.all { tenOff.key in it.discounts })
        assertEquals(900, merged.calculation.finalAmount)
        assertEquals("Ann", merged.cashierName)
        assertEquals(listOf(setOf(11L) to DeletedOpenReceipt.Reason.MERGED), deleted)
        assertNull(holder.mergeState)
        assertTrue(sale.getLatest().receipt.items.isEmpty())
        assertTrue(router.currentKey is SaleDestination.ClearCart)
    }

    @Test
    fun theSaleOnScreenIsMovedIntoTheChosenTicketAndANewSaleStarts() = runBlocking {
        tickets += ticket(11, "Table 1", 700).withState(cashierName = "Ann")
        sale.saveState(ProcessingReceiptState(calculator.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(
            Product(id = 3, name = "P3", count = 0, keepCount = false, salePrice = 300, primeCost = 0,
                isAvailableForSale = true, criticalCount = null, description = null)
                .createSimpleItem(emptyMap(), emptyMap()).toEditableItem())))))
        val holder = ProcessingOpenReceiptsStateHolderImpl()
        val router = SaleDorviVo(Dispatchers.Unconfined, permissions)
        val param = SaleDestination.SyncOptions(emptySet(), fullSync = false, includeArchived = true)
        router.goTo(param)
        val predefined = answering<DiscountRepository> { m, _ -> if (m == "loadDiscounts") emptyList<Any>() else error(m) }
        val viewModel = MoveReceiptsToViewModel(param,
            GetMoveOpenReceiptsCase(sale, receipts, predefined, merchants, time, Dispatchers.Unconfined),
            MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase(holder, receipts, merchants, predefined, processor, time, executor, scheduler),
            holder, permissions, router)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Table 1"), viewModel.state.value.myTickets.map { it.name })
        assertEquals(1, holder.moveState!!.receipts.size)

        // The screen reports a chosen open ticket through deselectReceipt.
        viewModel.deselectReceipt(11L)
        viewModel.onOkClicked()
        shadowOf(Looper.getMainLooper()).idle()

        val ticket = tickets.single()
        assertEquals("Table 1", ticket.name)
        assertEquals(listOf("P11", "P3"), ticket.items.map { it.name })
        assertEquals(1000, ticket.calculation.finalAmount)
        assertNull(holder.moveState)
        assertTrue(sale.getLatest().receipt.items.isEmpty())
        assertTrue(router.currentKey is SaleDestination.ClearCart)
    }

    @Test
    fun theSaleOnScreenMovedIntoAFreePredefinedTicketBecomesThatTicket() = runBlocking {
        tickets += ticket(11, "Table 1", 700).withState(cashierName = "Ann")
        sale.saveState(ProcessingReceiptState(calculator.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(
            Product(id = 3, name = "P3", count = 0, keepCount = false, salePrice = 300, primeCost = 0,
                isAvailableForSale = true, criticalCount = null, description = null)
                .createSimpleItem(emptyMap(), emptyMap()).toEditableItem())))))
        val holder = ProcessingOpenReceiptsStateHolderImpl()
        val param = SaleDestination.SyncOptions(emptySet(), fullSync = false, includeArchived = true)
        val router = SaleDorviVo(Dispatchers.Unconfined, permissions).apply { goTo(param) }
        // Table 1 is taken by an open ticket, so only Table 7 is offered.
        val predefined = answering<DiscountRepository> { m, _ ->
            if (m == "loadDiscounts") listOf(PredefinedTicket(1, "Table 1", 1), PredefinedTicket(7, "Table 7", 2)) else error(m)
        }
        val viewModel = MoveReceiptsToViewModel(param,
            GetMoveOpenReceiptsCase(sale, receipts, predefined, merchants, time, Dispatchers.Unconfined),
            MoveReceiptsAndSaveItAndMakeNewCurrentReceiptCase(holder, receipts, merchants, predefined, processor, time, executor, scheduler),
            holder, permissions, router)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Table 7"), viewModel.state.value.predefinedTickets.map { it.name })

        viewModel.selectReceipt(7L)
        viewModel.onOkClicked()
        shadowOf(Looper.getMainLooper()).idle()

        val ticket = tickets.single { it.name == "Table 7" }
        assertEquals(7L, ticket.tableId)
        assertEquals(listOf("P3"), ticket.items.map { it.name })
        assertEquals(2, tickets.size)
        assertTrue(router.currentKey is SaleDestination.ClearCart)
    }

    @Test
    fun aTicketIsSplitOnTheSplitScreenByMovingOneLineIntoTheSecondBillAndBothBillsAreSavedAsTickets() = runBlocking {
        val two = Product(id = 1, name = "P1", count = 0, keepCount = false, salePrice = 200, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem().copyWith(newQuantity = 2000)
        val one = Product(id = 2, name = "P2", count = 0, keepCount = false, salePrice = 300, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        val table = (calculator.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(two, one))) as ReceiptDraft)
            .createOpenReceipt(revision = 0, sequenceNumber = 40, name = "Table 4").consolidate(40)
        tickets += table
        sale.saveState(ProcessingReceiptState(table))
        val holder = ProcessingOpenReceiptsStateHolderImpl()
        val clock = answering<ClockSource> { m, _ -> if (m == "currentTimeMillis") 6_000L else error(m) }

        val limit = CheckIfOpenReceiptsNumbersExceedLimitCase(receipts, 3, executor, scheduler)
        val printers = PrinterPool(answering<PrinterFactory> { _, _ -> null }, threading2.TaskExecutor { it.run() })
        val router = SaleDorviVo(Dispatchers.Unconfined, permissions)
        router.goTo(SaleDestination.CloseSale())
        val viewModel = SplitReceiptViewModel(
            GetIsUsePredefinedTicketsCase(answering { m, _ -> error(m) }, executor, scheduler),
            PrintSplitReceiptCase(holder, merchants, processor, calculator, limit, time, executor, scheduler),
            PrintAllSplitReceiptsCase(holder, merchants, processor, calculator, limit, time, executor, scheduler),
            AddNewSplitReceiptCase(holder, calculator, time, executor, scheduler),
            MoveItemsIntoSplitReceiptCase(holder, calculator, time, executor, scheduler),
            SelectSplitReceiptItem(holder, calculator, clock, executor, scheduler),
            SaveAllSplitReceiptsCase(holder, merchants, processor, limit, time, executor, scheduler),
            ObserveSplitReceiptStateAndCreateItIfNecessaryCase(holder, sale, printers, calculator, time, executor, scheduler),
            DiscardSplitReceiptCase(holder, processor, merchants, sale, calculator, time, executor, scheduler),
            router)
        shadowOf(Looper.getMainLooper()).idle()
        val split = viewModel.state.value.split!!
        // Two bills: the first holds a unit entry per item unit, the second is empty.
        assertEquals(listOf(3, 0), split.splitReceipts.map { it.listItems.size })
        val first = split.splitReceipts[0]
        val p2 = first.listItems.single { it.label == "P2" }

        viewModel.onSelectionChanged(first.id, p2.key, true)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onMoveHereClicked(split.splitReceipts[1].id)
        shadowOf(Looper.getMainLooper()).idle()
        val moved = viewModel.state.value.split!!
        assertEquals(listOf(listOf("P1", "P1"), listOf("P2")), moved.splitReceipts.map { s -> s.listItems.map { it.label } })
        assertEquals(listOf(400L, 300L), moved.splitReceipts.map { it.newReceipt.calculation.finalAmount })

        viewModel.onSaveClicked()
        // The open-ticket limit is checked off the main thread; wait for the save to land.
        repeat(100) { if (router.currentKey !is SaleDestination.ClearCart) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(listOf("Table 4", "Table 4 - 1"), tickets.map { it.name })
        // The first bill stays the original ticket, now holding only the two P1.
        assertEquals(table.localUUID, tickets[0].localUUID)
        assertEquals(listOf(2000L), tickets[0].items.map { it.quantity })
        assertEquals(listOf("P2"), tickets[1].items.map { it.name })
        assertNull(holder.restoreState())
        assertTrue(sale.getLatest().receipt.items.isEmpty())
        assertTrue(router.currentKey is SaleDestination.ClearCart)
    }
}
