package com.valsalia.presentantion.sale.sales.customerbutton

import android.os.Looper
import com.valsalia.data.entity.Models
import com.valsalia.data.repository.requery.CurrentShiftRequeryRepository
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.sale.ObserveCustomerButtonDataCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.UseShiftHolder
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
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
import receipt.ReceiptDraft
import java.lang.reflect.Proxy

/** The receipt's customer button opens the customer search, or the attached customer's card. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CustomerButtonViewModelTest {

    private val db = run {
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
    }
    private val clock = object : ClockSource {
        override suspend fun syncTime(): Any = Unit
        override fun currentTimeMillis(): Long = 5000L
    }
    private val receipts = ProcessingReceiptStateRepositoryImpl()

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("not used: ${m.name}") } as T

    private fun openButton(): Pair<CustomerButtonViewModel, SaleRouter> {
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
        }, unused<MerchantRepository>(), unused<threading2.TaskExecutor>(), unused<threading2.PermissionSource>())
        val router = SaleRouter(Dispatchers.Unconfined, permissions)
        router.goTo(SaleDestination.OpenCart())
        val case = ObserveCustomerButtonDataCase(receipts, CurrentShiftRequeryRepository(db, clock),
            UseShiftHolder(Dispatchers.Unconfined, OwnerProfileRequeryRepository(db)), Dispatchers.Unconfined)
        val viewModel = CustomerButtonViewModel(case, PaymentStatusNotifier(), router)
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel to router
    }

    @Test
    fun withoutCustomerTheButtonOpensTheSearch() = runBlocking {
        receipts.saveState(ProcessingReceiptState(ReceiptDraft()))
        val (viewModel, router) = openButton()

        assertTrue(viewModel.state.value.isButtonEnabled)
        viewModel.onButtonClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(router.currentKey is SaleDestination.ReceiptDestination.OpenRefunds)
    }

    @Test
    fun withCustomerTheButtonOpensTheCustomersCard() = runBlocking {
        receipts.saveState(ProcessingReceiptState(ReceiptDraft(customerId = 42L)))
        val (viewModel, router) = openButton()

        viewModel.onButtonClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(42L, (router.currentKey as SaleDestination.OpenItem).itemId)
    }
}
