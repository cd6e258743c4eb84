package com.valsalia.presentantion.sale.sales.taxes

import android.os.Looper
import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.sale.GetProcessingReceiptTaxesCase
import com.valsalia.domain.interactor.sale.ItemsAmount
import com.valsalia.domain.interactor.sale.RemoveTaxesCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.PermissionExecutor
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
import javax.inject.Provider

/** The receipt's taxes show how many lines carry them; a removed tax leaves the sale on save, once the manager allows it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReceiptTaxesViewModelTest {

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun taxRemovedUnderPermissionLeavesTheSaleOnSave() = runBlocking {
        val vat = Tax(1, 0, "VAT", 1_000_000, Tax.Type.ADDED, true, taxType = Tax.TaxType.DEFAULT,
            category = null, exemptionReason = null, code = null)
        fun product(id: Long) = Product(id = id, name = "P$id", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
        val repository = ProcessingReceiptStateRepositoryImpl()
        val calculator = ReceiptDiscountCalculator { false }
        val lines = listOf(product(1).createSimpleItem(emptyMap(), mapOf(vat.id to vat)), product(2).createSimpleItem(emptyMap(), emptyMap()))
        repository.saveState(ProcessingReceiptState(calculator.calculateReceipt(callerClassName = "test",
            receipt = ReceiptDraft(listReceiptItems = lines.map { it.toEditableItem() }))))
        assertEquals(2100, repository.getLatest().receipt.calculation.finalAmount)

        val asked = mutableListOf<MerchantRole.Permission>()
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>): Boolean { asked += permissions; return true }
        }, answering<MerchantRepository> { error(it) }, answering<threading2.TaskExecutor> { error(it) },
            answering<threading2.PermissionSource> { error(it) })
        val router = SaleRouter(Dispatchers.Unconfined, permissions)
        router.goTo(SaleDestination.ReceiptDestination.OpenReceipts)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val viewModel = ReceiptTaxesViewModel(
            GetProcessingReceiptTaxesCase(repository, Provider { false }, object : TaskExecutor {
                override fun execute(command: Runnable) = command.run()
            }, object : SchedulerProvider {
                override fun scheduler() = Schedulers.trampoline()
            }),
            RemoveTaxesCase(repository, calculator, { it.run() }, answering<threading2.PermissionSource> { Schedulers.trampoline() }),
            PermissionExecutor(Dispatchers.Unconfined, scope, permissions), router, scope)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = viewModel.state.value.taxes.single()
        assertEquals(ItemsAmount.Limited(1), shown.itemsAmount)
        assertTrue(viewModel.state.value.isRemoveEnabled)

        viewModel.onTaxClick(shown)
        assertEquals(listOf(MerchantRole.Permission.ACCESS_LPOS_CHANGE_TAXES_DURING_SALE), asked)
        assertEquals(emptyList<Any>(), viewModel.state.value.taxes)
        viewModel.onSaveButtonClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2000, repository.getLatest().receipt.calculation.finalAmount)
        assertTrue(router.currentKey is SaleDestination.ClearCart)
    }
}
