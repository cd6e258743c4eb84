package com.valsalia.domain.interactor.sale

import app.printer.receipt.SaudiArabiaReceiptQrDetail
import app.tax.TaxComparator
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.DiningOption
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import com.valsalia.domain.TaxDependencyOnDiningOption
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ProductRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import qrcode.QrCode
import java.lang.reflect.Proxy

/** Items added to the sale through the receipt processor, by tap or by barcode. */
class AddReceiptItemCasesTest {

    private val executor = object : TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val scheduler = object : SchedulerProvider {
        override fun scheduler() = Schedulers.trampoline()
    }
    private val calculator = ReceiptDiscountCalculator { false }
    private val sale = ProcessingReceiptStateRepositoryImpl()

    private val vat = Tax(1, 0, "VAT", 1_000_000, Tax.Type.ADDED, true, taxType = Tax.TaxType.DEFAULT,
        category = null, exemptionReason = null, code = null)
    private val takeaway = DiningOption(4, 0, "Takeaway", DiningOption.Type.TAKEOUT)
    private val coffee = Product(id = 10, name = "Coffee", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
        isAvailableForSale = true, criticalCount = null, description = null, setTaxes = setOf("1"), barcode = "4006381333931",
        sku = "12345")
    private val cheese = coffee.copy(id = 11, name = "Cheese", isWeightItem = true, barcode = "", sku = "54321")
    // 12 characters starting with 2, but letters where a weight barcode has its weight.
    private val shirt = coffee.copy(id = 12, name = "Shirt", barcode = "", sku = "2XL-SHIRT-01")

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    // Coffee carries no VAT when taken away.
    private val products = answering<ProductRepository> { method, args ->
        when (method) {
            "getTaxesValue" -> listOf(vat)
            "getTaxDependenciesByDiningOptionId" ->
                if (args[0] == takeaway.id) listOf(TaxDependencyOnDiningOption(vat.id, setOf(takeaway.id), setOf(coffee.id), emptySet())) else emptyList()
            "getProductModifiers" -> emptyList<Any>()
            "findProductsByBarcodeOrSku", "findProductsByBarcode" -> listOf(coffee, cheese, shirt).filter { it.barcode == args[0] || it.sku == args[0] }
            "findProductBySku" -> listOf(coffee, cheese).firstOrNull { it.sku == args[0] }
            else -> error(method)
        }
    }

    private val processor = ReceiptProcessor(
        answering { m, _ -> error(m) },
        answering { m, _ -> if (m == "getMerchant") Merchant(2, "Ann", null, "a@b.c", false, MerchantRole(1, emptySet())) else error(m) },
        answering { m, _ -> error(m) },
        calculator,
        PrinterPool(answering<PrinterFactory> { m, _ -> error(m) }, threading2.TaskExecutor { it.run() }),
        answering { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        sale,
        products,
        100,
        TaxComparator { false },
        answering { m, _ -> if (m == "currentTimeMillis") 1_000L else error(m) },
        answering { m, _ -> if (m == "getKitchenCategories") emptyList<Any>() else error(m) },
        Dispatchers.Unconfined,
        answering { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        answering<QrCode<SaudiArabiaReceiptQrDetail>> { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        emptyMap(), answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
    )

    @Test
    fun aTappedItemGoesOnTheSaleWithItsTaxAndTheTotalFollows() = runBlocking {
        val add = AddReceiptItemCase(sale, products, processor, calculator, executor, scheduler)

        val state = add.buildUseCaseObservable(AddReceiptItemCase.Param(coffee, preview = false)).blockingGet()
        // 1000 plus 10% VAT; nothing was left to enter, so no line stays open for editing.
        assertNull(state.processingItem)
        assertEquals(listOf("Coffee"), state.receipt.items.map { it.name })
        assertEquals(1100, state.receipt.calculation.finalAmount)
        assertEquals(state, sale.getLatest())

        add.buildUseCaseObservable(AddReceiptItemCase.Param(coffee, preview = false)).blockingGet()
        assertEquals(2200, sale.getLatest().receipt.calculation.finalAmount)
    }

    @Test
    fun aTaxTheDiningOptionLiftsIsLeftOffTheNewLine() = runBlocking {
        assertEquals(mapOf(vat.id to vat), processor.createNewReceiptItem(coffee, emptyList(), null).taxes)
        assertEquals(emptyMap<Long, Tax>(), processor.createNewReceiptItem(coffee, emptyList(), takeaway).taxes)
        // The dependency names only coffee, so other items keep the tax.
        assertEquals(setOf(vat.id), processor.createNewReceiptItem(cheese, emptyList(), takeaway).taxes.keys)
    }

    @Test
    fun aScannedBarcodeAddsItsItemAndAnUnknownCodeIsReported() = runBlocking {
        val owner = answering<com.valsalia.domain.repository.OwnerProfileRepository> { m, _ ->
            if (m == "observeOwnerProfile") kotlinx.coroutines.flow.flowOf(null) else error(m)
        }
        val scan = AddReceiptItemByBarcodeCase(products, sale, calculator, processor, owner, threading2.TaskExecutor { it.run() },
            answering<threading2.PermissionSource> { _, _ -> Schedulers.trampoline() })

        val added = scan.buildUseCaseObservable("4006381333931").blockingGet() as AddReceiptItemByBarcodeCase.ScanResult.State
        assertEquals(1100, added.receiptState.receipt.calculation.finalAmount)

        val missing = scan.buildUseCaseObservable("0000000000000").blockingGet()
        assertEquals(AddReceiptItemByBarcodeCase.ScanResult.NotAdded(AddReceiptItemByBarcodeCase.Error.PRODUCT_NOT_FOUND, "0000000000000"), missing)
        assertNotNull(sale.getLatest().receipt.items.singleOrNull())
    }

    @Test
    fun withWeightBarcodesOnAnSkuThatOnlyLooksLikeOneStillAddsItsItem() = runBlocking {
        val owner = answering<com.valsalia.domain.repository.OwnerProfileRepository> { m, _ ->
            if (m == "observeOwnerProfile") kotlinx.coroutines.flow.flowOf(
                com.valsalia.data.repository.requery.OwnerProfileRequeryRepository.getDefaultProfile().copy(useWeightBarcode = true)) else error(m)
        }
        val scan = AddReceiptItemByBarcodeCase(products, sale, calculator, processor, owner, threading2.TaskExecutor { it.run() },
            answering<threading2.PermissionSource> { _, _ -> Schedulers.trampoline() })

        val added = scan.buildUseCaseObservable("2XL-SHIRT-01").blockingGet() as AddReceiptItemByBarcodeCase.ScanResult.State
        assertEquals(listOf("Shirt"), added.receiptState.receipt.items.map { it.name })
    }
}
