package com.valsalia.presentantion.sale.customer

import android.os.Looper
import com.valsalia.core.common.CountryCode
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.data.repository.requery.SessionStateRepository
import com.valsalia.domain.Customer
import com.valsalia.domain.DarkModeSetting
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.customer.GetCustomerForEditingCase
import com.valsalia.domain.interactor.customer.SaveCustomerCase
import com.valsalia.domain.interactor.customer.UpdateCustomerUnderEditingCase
import com.valsalia.domain.interactor.login.LoadAvailableCountriesCase
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.remote.CustomerRemote
import com.valsalia.domain.remote.CustomerRemote.CustomerRemoteResult
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.SessionState
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.LookupTables
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import scanner.BarcodeScanner
import java.lang.reflect.Proxy

/** Editing a customer checks the name before saving; a saved edit goes to the server and opens the customer. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EditCustomerViewModelTest {

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a ?: emptyArray()) } as T

    @Test
    fun blankNameIsRefusedAndAValidEditIsSavedAndOpened() = runBlocking {
        val ann = Customer.empty().copy(id = 5, name = "Ann", customerCode = "C-5")
        val sessions: com.valsalia.domain.repository.SessionStateRepository = SessionStateRepository()
        sessions.setCurrent(SessionState.of(ann))
        val executor = object : TaskExecutor { override fun execute(command: Runnable) = command.run() }
        val main = SchedulerProvider { Schedulers.trampoline() }
        val owner = answering<OwnerProfileRepository> { m, _ ->
            when (m) {
                "getCountry" -> CountryCode.US
                "observeOwnerProfile" -> flowOf(OwnerProfileRequeryRepository.getDefaultProfile())
                else -> error(m)
            }
        }
        val sent = mutableListOf<Customer>()
        val save = SaveCustomerCase(answering<CustomerRepository> { m, a ->
            when (m) { "getCustomerById" -> ann.takeIf { it.id == a[0] }; "save" -> Unit; else -> error(m) }
        }, answering<CustomerRemote> { _, a -> sent += a[0] as Customer; CustomerRemoteResult.CustomerRemoteSuccess(a[0] as Customer) },
            answering<MerchantRepository> { _, _ -> Merchant(9, "Owner", null, "o@b.c", true, MerchantRole(1, emptySet())) },
            owner, executor, main)
        val load = GetCustomerForEditingCase(sessions, owner, answering<SettingsRepository> { _, _ ->
            GeneralSettings(false, DarkModeSetting.values()[0], MainTabDisplayingMode.values()[0])
        }, LoadAvailableCountriesCase(answering<LookupTables> { _, _ -> emptyMap<CountryCode, LookupTables.Country>() },
            answering<DeviceInfo> { _, _ -> false }, { it.run() }, { Schedulers.trampoline() }), executor, main)
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
        }, answering<MerchantRepository> { m, _ -> error(m) }, answering<threading2.TaskExecutor> { m, _ -> error(m) },
            answering<threading2.PermissionSource> { m, _ -> error(m) })
        val router = SaleRouter(Dispatchers.Unconfined, permissions)
        router.goTo(SaleDestination.SelectCustomer(5))
        val viewModel = EditCustomerViewModel(save, load, router, object : BarcodeScanner { override val scans = emptyFlow<String>() },
            UpdateCustomerUnderEditingCase(sessions, Dispatchers.Unconfined))
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.setName("  ")
        viewModel.saveCustomer()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(EditCustomerViewModel.FieldError.NAME_BLANK in viewModel.nonNullStateFlow.first().fieldErrors)
        assertTrue(sent.isEmpty())

        viewModel.setName("Ann Lee")
        viewModel.saveCustomer()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ann Lee", sent.single().name)
        assertEquals(5L, (router.currentKey as SaleDestination.OpenItem).itemId)
    }
}
