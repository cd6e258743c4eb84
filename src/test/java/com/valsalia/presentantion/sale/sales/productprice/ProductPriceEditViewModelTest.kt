package com.valsalia.presentantion.sale.sales.productprice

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
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter
import com.valsalia.presentantion.sale.sales.SmartRouterProcessingReceiptItemState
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

/** A free-price item added to the sale asks for its price on the keypad and goes on the sale with it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ProductPriceEditViewModelTest {

    private val executor = object : TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val scheduler = object : SchedulerProvider {
        override fun scheduler() = Schedulers.trampoline()
    }
    private val calculator = ReceiptDiscountCalculator { false }
    private val repository = ProcessingReceiptStateRepositoryImpl()

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private val permissionSource = answering<threading2.PermissionSource> { Schedulers.trampoline() }
    private val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
        override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
    }, answering<MerchantRepository> { error(it) }, answering<threading2.TaskExecutor> { error(it) }, permissionSource)
    private val router = SaleRouter(Dispatchers.Unconfined, permissions)
    private val chain = ProcessingReceiptItemSmartRouter(
        UnsetProcessingReceiptItemCase(repository, { it.run() }, permissionSource),
        UnsetProcessingReceiptItemVariationCase(repository, { it.run() }, permissionSource), router)

    @Test
    fun typedPriceIsTheNewLinesPriceAndTheSaleScreenComesBack() = runBlocking {
        val open = Product(id = 1, name = "Open price", count = 0, keepCount = false, salePrice = 0, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null, isFreePrice = true)
        val item = ReceiptItemState.NewItemState.create(open.createSimpleItem(emptyMap(), emptyMap()), emptyMap(), emptyList(), false)
        repository.saveState(ProcessingReceiptState(ReceiptDraft(), processingItem = item))

        chain.init(SmartRouterProcessingReceiptItemState(ReceiptItemType.NEW, needPrice = true, needQuantity = false,
            needGeneral = false, needVariation = false, hasVariations = false))
        assertTrue(router.currentKey is SaleDestination.CloseDrawer)

        val format = MoneyFormat(2, ".", ",", 3, 3, "$", true, false, true, true, emptyList())
        val parser = CurrencyDateFormatter(RuntimeEnvironment.getApplication(),
            answering<OwnerProfileRepository> { if (it == "getMoneyFormat") format else error(it) })
        val viewModel = ProductPriceEditViewModel(
            GetProcessingReceiptItemStateCase(repository, executor, scheduler), chain,
            ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase(repository, calculator, { it.run() }, permissionSource),
            ChangeProcessingReceiptItemPriceCase(repository, calculator, { it.run() }, permissionSource),
            AppliedProcessingReceiptItemVariationWithPriceCase(repository, calculator, executor, scheduler),
            parser, CoroutineScope(Dispatchers.Unconfined), StateBox())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Open price", viewModel.uiState.value.title)

        listOf("1", "2", "5", "0", "7").forEach(viewModel::appendDigit)
        viewModel.deleteLastDigit()
        assertEquals("12.50", viewModel.uiState.value.price)

        viewModel.onOkButtonClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Nothing else was needed: the line is on the sale, no item is left in editing, the sale screen is back.
        assertEquals(listOf(1250L), repository.getLatest().receipt.items.map { it.price })
        assertEquals(null, repository.getLatest().processingItem)
        assertTrue(router.currentKey is SaleDestination.ClearCart)
    }

    @Test
    fun twoQuickOksOnALinesPriceGoBackToTheLineOnce() = runBlocking {
        val tea = Product(id = 1, name = "Tea", count = 0, keepCount = false, salePrice = 500, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null).createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        repository.saveState(ProcessingReceiptState(ReceiptDraft(listReceiptItems = listOf(tea)),
            processingItem = ReceiptItemState.UnsavedItemState(tea, null, false, emptyList())))
        val line = SmartRouterProcessingReceiptItemState(ReceiptItemType.UNSAVED, needPrice = false, needQuantity = false,
            needGeneral = false, needVariation = false, hasVariations = false)
        chain.init(line)
        chain.onTicketChanged(line)
        assertTrue(router.currentKey is SaleDestination.CloseDrawer)

        // The line's price is saved later, as on a busy device, so the second OK comes while the first is saving.
        val saving = ArrayDeque<Runnable>()
        val format = MoneyFormat(2, ".", ",", 3, 3, "$", true, false, true, true, emptyList())
        val viewModel = ProductPriceEditViewModel(
            GetProcessingReceiptItemStateCase(repository, executor, scheduler), chain,
            ChangeProcessingNewReceiptItemPriceAndTryToAddItIntoReceiptCase(repository, calculator, { it.run() }, permissionSource),
            ChangeProcessingReceiptItemPriceCase(repository, calculator, { saving += it }, permissionSource),
            AppliedProcessingReceiptItemVariationWithPriceCase(repository, calculator, executor, scheduler),
            CurrencyDateFormatter(RuntimeEnvironment.getApplication(),
                answering<OwnerProfileRepository> { if (it == "getMoneyFormat") format else error(it) }),
            CoroutineScope(Dispatchers.Unconfined), StateBox())
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onOkButtonClick()
        viewModel.onOkButtonClick()
        while (saving.isNotEmpty()) saving.removeFirst().run()
        shadowOf(Looper.getMainLooper()).idle()
        // One save, one step back: the line's screen, not the sale behind it.
        assertTrue(router.currentKey is SaleDestination.OpenSearch)
    }
}
