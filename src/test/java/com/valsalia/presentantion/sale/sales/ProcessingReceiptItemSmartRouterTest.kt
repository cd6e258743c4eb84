package com.valsalia.presentantion.sale.sales

import android.os.Looper
import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.sale.AppliedProcessingReceiptItemVariationWithPriceCase
import com.valsalia.domain.interactor.sale.ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemPriceCase
import com.valsalia.domain.interactor.sale.GetProcessingReceiptItemStateCase
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemCase
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemVariationCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.model.ReceiptItemState
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.core.CurrencyDateFormatter
import com.valsalia.presentantion.core.state.holder.StateBox
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.model.ReceiptItemType
import com.valsalia.presentantion.sale.sales.productprice.ProductPriceEditViewModel
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pricing.ReceiptDiscountCalculator
import receipt.ReceiptDraft
import java.lang.reflect.Proxy

/** A tapped line opens the item screen; its price tap opens the keypad, OK returns to the item screen, save returns to the sale. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ProcessingReceiptItemSmartRouterTest {

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun editingALineGoesThroughTheItemScreenAndBack() = runBlocking {
        val repository = ProcessingReceiptStateRepositoryImpl()
        val line = Product(id = 1, name = "Tea", count = 0, keepCount = false, salePrice = 500, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        repository.saveState(ProcessingReceiptState(ReceiptDraft(listReceiptItems = listOf(line)),
            processingItem = ReceiptItemState.UnsavedItemState(line, null, false, emptyList())))

        val source = answering<threading2.PermissionSource> { Schedulers.trampoline() }
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
        }, answering<MerchantRepository> { error(it) }, answering<threading2.TaskExecutor> { error(it) }, source)
        val router = SaleRouter(Dispatchers.Unconfined, permissions)
        val chain = ProcessingReceiptItemSmartRouter(UnsetProcessingReceiptItemCase(repository, { it.run() }, source),
            UnsetProcessingReceiptItemVariationCase(repository, { it.run() }, source), router)
        val unsaved = SmartRouterProcessingReceiptItemState(ReceiptItemType.UNSAVED, needPrice = false, needQuantity = false,
            needGeneral = false, needVariation = false, hasVariations = false)

        chain.init(unsaved)
        assertTrue(router.currentKey is SaleDestination.OpenSearch)
        chain.onTicketChanged(unsaved)
        assertTrue(router.currentKey is SaleDestination.CloseDrawer)

        val executor = object : TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val scheduler = object : SchedulerProvider {
            override fun scheduler() = Schedulers.trampoline()
        }
        val calculator = ReceiptDiscountCalculator { false }
        val format = MoneyFormat(2, ".", ",", 3, 3, "$", true, false, true, true, emptyList())
        val price = ProductPriceEditViewModel(GetProcessingReceiptItemStateCase(repository, executor, scheduler), chain,
            ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase(repository, calculator, { it.run() }, source),
            ChangeProcessingReceiptItemPriceCase(repository, calculator, { it.run() }, source),
            AppliedProcessingReceiptItemVariationWithPriceCase(repository, calculator, executor, scheduler),
            CurrencyDateFormatter(RuntimeEnvironment.getApplication(),
                answering<OwnerProfileRepository> { if (it == "getMoneyFormat") format else error(it) }),
            CoroutineScope(Dispatchers.Unconfined), StateBox())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("5.00", price.uiState.value.price)
        price.deleteLastDigit()
        price.deleteLastDigit()
        price.deleteLastDigit()
        listOf("7", "0", "0").forEach(price::appendDigit)
        price.onOkButtonClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(700L, repository.getLatest().processingItem?.item?.price)
        assertTrue(router.currentKey is SaleDestination.OpenSearch)

        chain.onItemRemoved(unsaved)
        assertTrue(router.currentKey is SaleDestination.ClearCart)
    }
}
