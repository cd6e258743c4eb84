package com.valsalia.presentantion.sale.customer

import android.os.Looper
import com.valsalia.domain.Customer
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.customer.GetCustomerByCodeCase
import com.valsalia.domain.interactor.customer.UpdateCustomerUnderEditingBarcodeCase
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** A scanned customer card opens that customer; an unknown code is reported and holds further scans until acknowledged. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CustomerScanViewModelTest {

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a ?: emptyArray()) } as T

    @Test
    fun scannedCardOpensItsCustomerAndUnknownCodeWaitsForAcknowledge() = runBlocking {
        val ann = Customer.empty().copy(id = 7, name = "Ann", customerCode = "C-77")
        val customers = answering<CustomerRepository> { m, a ->
            if (m == "getCustomerByCustomerCode") ann.takeIf { a[0] == "C-77" } else error(m)
        }
        val getByCode = GetCustomerByCodeCase(customers, object : TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }, object : SchedulerProvider {
            override fun scheduler() = Schedulers.trampoline()
        })
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
        }, answering<MerchantRepository> { m, _ -> error(m) }, answering<threading2.TaskExecutor> { m, _ -> error(m) },
            answering<threading2.PermissionSource> { m, _ -> error(m) })
        val router = SaleRouter(Dispatchers.Unconfined, permissions)
        router.goTo(SaleDestination.CustomerScan(isSearch = true))
        val viewModel = CustomerScanViewModel(getByCode, router, true, UpdateCustomerUnderEditingBarcodeCase(answering { m, _ -> error(m) }, Dispatchers.Unconfined))
        val effects = mutableListOf<CustomerScanViewModel.Effect>()
        val collecting = launch(Dispatchers.Unconfined) { viewModel.events.collect { effects += it } }

        viewModel.submitBarcode("X-1")
        val notFound = effects.single() as CustomerScanViewModel.Effect.ShowCustomerWithBarcodeNotFound
        assertEquals("X-1", notFound.code)
        // While the message is up, a further scan is dropped.
        viewModel.submitBarcode("C-77")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(router.currentKey is SaleDestination.CustomerScan)

        notFound.onAcknowledge()
        viewModel.submitBarcode("C-77")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7L, (router.currentKey as SaleDestination.OpenItem).itemId)
        collecting.cancel()
    }
}
