package com.valsalia.presentantion.sale.sales.view.editreceiptitem

import android.os.Looper
import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.processor.ProductStockProcessor
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemApplyingChangesAndUpdateItInReceiptCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemCommentCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemDiscountsCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemModifierOptionsCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemQuantityCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemTaxesCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemVariationCase
import com.valsalia.domain.interactor.sale.GetProcessingReceiptItemWithOptionsCase
import com.valsalia.domain.interactor.sale.ReceiptStockInteractor
import com.valsalia.domain.interactor.sale.RemoveReceiptItemCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.model.ReceiptItemState
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.PermissionExecutor
import com.valsalia.presentantion.sale.model.ReceiptItemType
import com.valsalia.presentantion.sale.sales.SaleContentListener
import com.valsalia.presentantion.sale.sales.SmartRouterProcessingReceiptItemState
import concurrent.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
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
import receipt.ReceiptDraft
import java.lang.reflect.Proxy

/** A line of the sale opened for editing takes a new quantity, and saving puts it back on the sale. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EditReceiptItemViewModelTest {

    private val run = concurrent.TaskExecutor { it.run() }
    private val direct = threading2.TaskExecutor { it.run() }
    private val scheduler = SchedulerProvider { Schedulers.trampoline() }
    private val calculator = ReceiptDiscountCalculator { false }
    private val repository = ProcessingReceiptStateRepositoryImpl()

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private inline fun <reified T> unused(): T = answering { error(it) }

    @Test
    fun plusTwiceMakesTheLineThreeAndSavingPutsItOnTheSale() = runBlocking {
        val tea = Product(id = 1, name = "Tea", count = 0, keepCount = false, salePrice = 300, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
        val line = tea.createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        repository.saveState(ProcessingReceiptState(ReceiptDraft(listReceiptItems = listOf(line)),
            processingItem = ReceiptItemState.UnsavedItemState.create(line, emptyList())))

        val products = answering<ProductRepository> {
            when (it) { "getProductById" -> tea; "getDiscountsValue", "getTaxesValue" -> emptyList<Any>(); else -> error(it) }
        }
        val permissionSource = answering<threading2.PermissionSource> { Schedulers.trampoline() }
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
        }, unused(), unused(), permissionSource)
        val stock = ProductStockProcessor(products, answering { flowOf(null) }, answering { Observable.just(false) }, run)
        val processor = ReceiptProcessor(unused(), unused(), unused(), calculator, PrinterPool(unused(), direct), unused(),
            unused(), unused(), unused(), repository, products, 0, app.tax.TaxComparator { false }, unused(), unused(), Dispatchers.Unconfined,
            unused(), unused(), unused(), unused(), unused(), emptyMap(), unused(), unused())
        val routed = mutableListOf<SmartRouterProcessingReceiptItemState>()
        val router = object : SaleContentListener {
            override fun release() = Unit
            override fun onTicketChanged(value: SmartRouterProcessingReceiptItemState) = Unit
            override fun onPaymentStarted(value: SmartRouterProcessingReceiptItemState) = Unit
            override fun onItemAdded(item: SmartRouterProcessingReceiptItemState) = Unit
            override fun onItemRemoved(item: SmartRouterProcessingReceiptItemState) { routed += item }
        }
        val viewModel = EditReceiptItemViewModel_Factory.newInstance(router,
            GetProcessingReceiptItemWithOptionsCase(repository, products, { false }, run, scheduler),
            ChangeProcessingReceiptItemQuantityCase(repository, calculator, direct, permissionSource),
            ChangeProcessingReceiptItemDiscountsCase(repository, direct), ChangeProcessingReceiptItemTaxesCase(repository, direct),
            ChangeProcessingReceiptItemModifierOptionsCase(repository, direct), ChangeProcessingReceiptItemCommentCase(repository, direct),
            ChangeProcessingReceiptItemVariationCase(repository, direct, permissionSource),
            ChangeProcessingReceiptItemApplyingChangesAndUpdateItInReceiptCase(repository, calculator, direct, permissionSource),
            PermissionExecutor(Dispatchers.Unconfined, CoroutineScope(Dispatchers.Unconfined), permissions),
            ReceiptStockInteractor(repository, stock, direct, permissionSource),
            RemoveReceiptItemCase(repository, unused(), unused(), unused(), calculator, processor, run, scheduler))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Tea" to 1000L, viewModel.state.value.itemInfo?.let { it.title to it.quantity })
        assertTrue(viewModel.state.value.isRemoveFromTicketButtonVisible)

        viewModel.increaseQuantity()
        viewModel.increaseQuantity()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3000L, viewModel.state.value.quantity)

        viewModel.onButtonSaveClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sale keeps one line, now three teas, and no line is left in editing.
        val sale = repository.getLatest()
        assertEquals(listOf(line.localUUID to 3000L), sale.receipt.items.map { it.localUUID to it.quantity })
        assertEquals(900L, sale.receipt.calculation.finalAmount)
        assertNull(sale.processingItem)
        assertEquals(listOf(ReceiptItemType.UNDEFINED), routed.map { it.receiptItemType })
    }
}
