package com.valsalia.presentantion.sale.sales.discount

import android.os.Looper
import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.Discount
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.sale.AddGlobalDiscountCase
import com.valsalia.domain.interactor.sale.GetProcessingReceiptDiscountsCase
import com.valsalia.domain.interactor.sale.ItemsAmount
import com.valsalia.domain.interactor.sale.RemoveReceiptDiscountsCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pricing.ReceiptDiscountCalculator
import receipt.ReceiptDraft
import java.lang.reflect.Proxy

/** The receipt-discounts screen lists the sale's discounts and removes the ones the user drops. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReceiptDiscountsViewModelTest {

    private val executor = object : TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val scheduler = object : SchedulerProvider {
        override fun scheduler() = Schedulers.trampoline()
    }
    private val calculator = ReceiptDiscountCalculator { false }
    private val repository = ProcessingReceiptStateRepositoryImpl()
    private val tenPercent = Discount(5, 5, "D", Discount.CalculationType.PERCENT, 1000, Discount.Type.FIXED)

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("not used: ${m.name}") } as T

    @Test
    fun removedDiscountLeavesTheReceiptOnSaveAndTheScreenCloses() = runBlocking {
        val line = Product(id = 1, name = "P1", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        repository.saveState(ProcessingReceiptState(ReceiptDraft(listReceiptItems = listOf(line))))
        AddGlobalDiscountCase(repository, calculator, executor, scheduler).buildUseCaseObservable(tenPercent).blockingGet()

        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
        }, unused<MerchantRepository>(), unused<threading2.TaskExecutor>(), unused<threading2.PermissionSource>())
        val router = SaleRouter(Dispatchers.Unconfined, permissions)
        router.goTo(SaleDestination.OpenCart())

        val viewModel = ReceiptDiscountsViewModel(
            GetProcessingReceiptDiscountsCase(repository, executor, scheduler),
            RemoveReceiptDiscountsCase(repository, calculator, executor, scheduler),
            router, CoroutineScope(Dispatchers.Unconfined))
        shadowOf(Looper.getMainLooper()).idle()
        val shown = viewModel.state.value.discounts.single() as ReceiptDiscountsViewModel.DiscountItem.Receipt
        assertEquals(tenPercent.key, shown.key)
        assertEquals(ItemsAmount.Unlimited, shown.itemsAmount)

        viewModel.removeDiscount(shown)
        viewModel.saveChanges()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Discount>(), repository.getLatest().receipt.applicableDiscounts)
        assertEquals(1000, repository.getLatest().receipt.calculation.finalAmount)
        assertTrue(router.currentKey is SaleDestination.ClearCart)
    }
}
