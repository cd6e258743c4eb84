package com.valsalia.presentantion.sale.customer

import android.os.Looper
import com.valsalia.domain.Customer
import com.valsalia.domain.DarkModeSetting
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.customer.GetCustomerByCodeCase
import com.valsalia.domain.interactor.customer.GetSearchCustomerDataCase
import com.valsalia.domain.interactor.customer.SetCustomerForEditingCase
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Typing in the customer search lists the matches (recent customers when cleared); picking one opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SearchCustomerViewModelTest {

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a ?: emptyArray()) } as T

    @Test
    fun searchListsMatchesAndPickingOneOpensIt() {
        val ann = Customer.empty().copy(id = 7, name = "Ann")
        val bob = Customer.empty().copy(id = 8, name = "Bob")
        val customers = answering<CustomerRepository> { m, a ->
            when (m) {
                "searchCustomers" -> listOf(ann, bob).filter { it.name!!.contains(a[0] as String) }
                "getRecentCustomers" -> listOf(bob)
                else -> error(m)
            }
        }
        val settings = answering<SettingsRepository> { _, _ -> GeneralSettings(false, DarkModeSetting.OFF, MainTabDisplayingMode.GRID) }
        val executor = object : TaskExecutor { override fun execute(command: Runnable) = command.run() }
        val scheduler = object : SchedulerProvider { override fun scheduler() = Schedulers.trampoline() }
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
        }, answering<MerchantRepository> { m, _ -> error(m) }, answering<threading2.TaskExecutor> { m, _ -> error(m) },
            answering<threading2.PermissionSource> { m, _ -> error(m) })
        val router = SaleRouter(Dispatchers.Unconfined, permissions)
        val viewModel = SearchCustomerViewModel(
            GetSearchCustomerDataCase(customers, settings, executor, scheduler),
            SetCustomerForEditingCase(customers, answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, answering { m, _ -> error(m) }),
            GetCustomerByCodeCase(customers, executor, scheduler),
            router,
            object : scanner.BarcodeScanner { override val scans = emptyFlow<String>() },
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(bob), viewModel.state.value.customers)
        assertEquals(SearchCustomerViewModel.AdditionalSearchButtonMode.NONE, viewModel.state.value.additionalButtonMode)

        viewModel.onSearchQueryChanged("An")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ann), viewModel.state.value.customers)
        assertEquals(SearchCustomerViewModel.AdditionalSearchButtonMode.CLEAR, viewModel.state.value.additionalButtonMode)

        viewModel.onCustomerSelected(ann)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7L, (router.currentKey as SaleDestination.OpenItem).itemId)

        viewModel.onClearSearch()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(bob), viewModel.state.value.customers)
    }
}
