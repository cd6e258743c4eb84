package com.valsalia.presentantion.sale.sales.productscan

import android.os.Looper
import app.printer.receipt.SaudiArabiaReceiptQrDetail
import app.providers.SearchQueryStream
import app.tax.TaxComparator
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.interactor.sale.AddReceiptItemByBarcodeCase
import com.valsalia.domain.interactor.sale.ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase
import com.valsalia.domain.interactor.sale.ChangeProcessingReceiptItemQuantityCase
import com.valsalia.domain.interactor.sale.GetProcessingReceiptItemStateCase
import com.valsalia.domain.interactor.sale.ObserveProcessingReceiptStateCase
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemCase
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemVariationCase
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.core.CurrencyDateFormatter
import com.valsalia.presentantion.core.state.holder.StateBox
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter
import com.valsalia.presentantion.sale.sales.productquantity.ProductQuantityEditViewModel
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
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
import qrcode.QrCode
import java.lang.reflect.Proxy

/** A camera scan beeps and adds the item; a weighed item opens the quantity keypad and goes on the sale with its weight; an ambiguous code goes to search. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ProductScanViewModelTest {

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a ?: emptyArray()) } as T

    private val sale = ProcessingReceiptStateRepositoryImpl()
    private val calculator = ReceiptDiscountCalculator { false }
    private val cheese = Product(id = 11, name = "Cheese", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
        isAvailableForSale = true, criticalCount = null, description = null, isWeightItem = true, barcode = "2000000000011", sku = "1")
    private val products = answering<ProductRepository> { m, a ->
        when (m) {
            "getTaxesValue", "getProductModifiers" -> emptyList<Any>()
            "findProductsByBarcodeOrSku", "findProductsByBarcode" ->
                if (a[0] == "777") listOf(cheese, cheese.copy(id = 12)) else listOf(cheese).filter { it.barcode == a[0] }
            else -> error(m)
        }
    }
    private val processor = ReceiptProcessor(
        answering { m, _ -> error(m) },
        answering { m, _ -> if (m == "getMerchant") Merchant(2, "Ann", null, "a@b.c", false, MerchantRole(1, emptySet())) else error(m) },
        answering { m, _ -> error(m) }, calculator,
        PrinterPool(answering<PrinterFactory> { m, _ -> error(m) }, threading2.TaskExecutor { it.run() }),
        answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
        sale, products, 100, TaxComparator { false },
        answering { m, _ -> if (m == "currentTimeMillis") 1_000L else error(m) },
        answering { m, _ -> if (m == "getKitchenCategories") emptyList<Any>() else error(m) },
        Dispatchers.Unconfined, answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
        answering<QrCode<SaudiArabiaReceiptQrDetail>> { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        emptyMap(), answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
    )

    @Test
    fun scannedWeighedItemTakesItsWeightAndAmbiguousCodeGoesToSearch() = runBlocking {
        val owner = answering<OwnerProfileRepository> { m, _ -> if (m == "observeOwnerProfile") flowOf(null) else error(m) }
        val source = answering<threading2.PermissionSource> { _, _ -> Schedulers.trampoline() }
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
        }, answering<MerchantRepository> { m, _ -> error(m) }, answering<threading2.TaskExecutor> { m, _ -> error(m) }, source)
        val router = SaleRouter(Dispatchers.Unconfined, permissions)
        router.goTo(SaleDestination.OpenCloseShift())
        val search = SearchQueryStream()
        val queries = search.queryStream.test()
        val chain = ProcessingReceiptItemSmartRouter(UnsetProcessingReceiptItemCase(sale, { it.run() }, source),
            UnsetProcessingReceiptItemVariationCase(sale, { it.run() }, source), router)
        val inline = object : TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val trampoline = object : SchedulerProvider {
            override fun scheduler() = Schedulers.trampoline()
        }
        val viewModel = ProductScanViewModel(
            chain,
            AddReceiptItemByBarcodeCase(products, sale, calculator, processor, owner, { it.run() }, source),
            ObserveProcessingReceiptStateCase(sale, owner, inline, trampoline),
            search, router, CoroutineScope(Dispatchers.Unconfined))
        val events = mutableListOf<ProductScanViewModel.ProductScanEvent>()
        val collecting = launch(Dispatchers.Unconfined) { viewModel.events.collect { events += it } }

        viewModel.onBarcodeDetect(" 2000000000011 ")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ProductScanViewModel.ProductScanEvent.PlayBeep, events.first())
        assertEquals("Cheese", (sale.getLatest().processingItem?.item?.name))
        assertTrue(router.currentKey is SaleDestination.OpenReturns)

        val format = MoneyFormat(2, ".", ",", 3, 3, "$", true, false, true, true, emptyList())
        val quantity = ProductQuantityEditViewModel(GetProcessingReceiptItemStateCase(sale, inline, trampoline), router, chain,
            ChangeProcessingNewReceiptItemQuantityAndTryToAddItIntoReceiptCase(sale, calculator, { it.run() }, source),
            ChangeProcessingReceiptItemQuantityCase(sale, calculator, { it.run() }, source),
            CurrencyDateFormatter(RuntimeEnvironment.getApplication(),
                answering { m, _ -> if (m == "getMoneyFormat") format else error(m) }),
            CoroutineScope(Dispatchers.Unconfined), StateBox())
        shadowOf(Looper.getMainLooper()).idle()
        listOf("1", ".", "2", "5", "0", "9").forEach(quantity::onDigitClick)
        assertEquals("1.250", quantity.uiState.value.quantity)
        quantity.onOkButtonClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1250L), sale.getLatest().receipt.items.map { it.quantity })
        assertTrue(router.currentKey is SaleDestination.OpenCloseShift)

        viewModel.onBarcodeDetect("777")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ProductScanViewModel.ProductScanEvent.ShowError(AddReceiptItemByBarcodeCase.Error.MULTIPLE_PRODUCT_FOUND, "777"), events.last())
        queries.assertValues("777")
        assertTrue(router.currentKey is SaleDestination.ClearCart)
        collecting.cancel()
    }
}
