package com.valsalia.presentantion

import android.os.Looper
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.MerchantRole.Permission
import com.valsalia.domain.Outlet
import com.valsalia.domain.ReceiptQrCode
import com.valsalia.domain.interactor.apps.AppPackageLookupCase
import com.valsalia.domain.interactor.datetime.GetIsSystemDateTimeCorrectCase
import com.valsalia.domain.interactor.datetime.SetIsDateTimeDialogShowedCase
import com.valsalia.domain.interactor.login.OpenBackOfficeUrlCase
import com.valsalia.domain.interactor.main.ObserveNavigationDrawerValuesCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateState
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateStateCase
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.UseShiftHolder
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.FlowScreen
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The drawer header shows the POS, outlet and employee; picking an area moves the shell there and marks it. */
@RunWith(RobolectricTestRunner::class)
class DrawerViewModelTest {

    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { error("not used: $it") }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private val inline = object : concurrent.TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val immediate = object : concurrent.SchedulerProvider {
        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }

    @Test
    fun headerShowsTheSessionAndAPickedAreaIsShown() {
        val front = CashRegister(10, "Front", 1, 1, null, 1, true)
        val outlet = Outlet(7, "Main street", "", "", "", "", "en", listOf(front), null, null, null, ReceiptQrCode())
        val cashier = Merchant(2, "Anna", "2222", "", false, MerchantRole(2, setOf(Permission.ACCESS_LPOS)), storeAccess = true)
        val merchants = InMemoryMerchants(cashier)
        val profile = fake<OwnerProfileRepository> {
            when (it) {
                "loadOwnerEmail" -> OwnerProfileRepository.OwnerEmail("owner@shop.test", true)
                "observeOwnerProfile" -> flowOf(null)
                else -> error("not used: $it")
            }
        }
        val credentials = fake<CredentialsRepository> {
            when (it) {
                "observeCredentials" -> flowOf(null)
                "observeOutletChanges" -> flowOf(CredentialsRepository.OutletAndCashRegister(outlet, front))
                else -> error("not used: $it")
            }
        }
        val router = MainDorviVo(Dispatchers.Unconfined,
            PermissionService(Dispatchers.Unconfined, MerchantNotifier(), fake(), merchants, inline, immediate))
        val vm = DrawerViewModel(
            router,
            ObserveNavigationDrawerValuesCase(profile, UseShiftHolder(Dispatchers.Unconfined, profile), credentials, merchants,
                fake<DeviceInfo> { if (it == "isTablet") true else error("not used: $it") }, inline, immediate),
            OpenBackOfficeUrlCase(fake(), merchants, fake(), inline, immediate),
            GetIsSystemDateTimeCorrectCase(fake(), fake(), fake(), fake(), Dispatchers.Unconfined),
            SetIsDateTimeDialogShowedCase(fake(), inline, immediate),
            AppPackageLookupCase(fake(), inline, immediate),
            FirmwareUpdateStateCase(fake { if (it == "getConnectionState") MutableStateFlow<FirmwareUpdateState>(FirmwareUpdateState.Idle) else error("not used: $it") }, Dispatchers.Unconfined),
            GlobalScope,
        )

        vm.start()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); if (vm.state.value.cashRegisterName.isNotEmpty()) return@repeat; Thread.sleep(20) }
        val header = vm.state.value
        assertEquals("Front", header.cashRegisterName)
        assertEquals("Main street", header.outletName)
        assertEquals("Anna", header.merchantName)
        assertTrue(header.pinCoded)
        assertFalse(header.hasBackOfficeAccess)
        assertEquals(DrawerViewModel.DrawerItem.SALE, header.selectedDrawerItem)

        vm.onDrawerItemSelected(DrawerViewModel.DrawerItem.RECEIPTS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FlowScreen.Receipts, router.currentKey)
        assertEquals(DrawerViewModel.DrawerItem.RECEIPTS, vm.state.value.selectedDrawerItem)
    }
}
