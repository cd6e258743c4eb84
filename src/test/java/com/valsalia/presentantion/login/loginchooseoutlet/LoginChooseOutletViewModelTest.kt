package com.valsalia.presentantion.login.loginchooseoutlet

import android.os.Looper
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import com.valsalia.data.repository.requery.InMemoryShiftCacheRepository
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.ReceiptQrCode
import com.valsalia.domain.interactor.login.GetOutletsCase
import com.valsalia.domain.interactor.login.OccupyCashRegisterCase
import com.valsalia.domain.interactor.login.TryToSelectOutletWithSingleCashRegisterCase
import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import threading2.PermissionSource
import threading2.TaskExecutor

/** The owner's outlets are offered; one with several free POS leads to the POS choice, one with none asks to add a POS. */
@RunWith(RobolectricTestRunner::class)
class LoginChooseOutletViewModelTest {

    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, m, _ -> error("not used: ${m.name}") } as T

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    @Test
    fun anOutletLeadsToItsPosChoiceOrAsksForAPos() {
        val main = Outlet(7, "Main street", "", "", "", "", "en",
            listOf(CashRegister(10, "Front", 1, 1, null, 1, true), CashRegister(11, "Back", 1, 1, null, 2, true)),
            null, null, null, ReceiptQrCode())
        val kiosk = Outlet(8, "Kiosk", "", "", "", "", "en", emptyList(), null, null, null, ReceiptQrCode())
        val outlets = InMemoryShiftCacheRepository().also { runBlocking { it.saveAll(listOf(main, kiosk)) } }
        val exec = TaskExecutor { it.run() }
        val post = PermissionSource { Schedulers.trampoline() }
        val occupy = OccupyCashRegisterCase(IsTeyaDeviceWithPrinterCase(unused(), Dispatchers.Unconfined), unused(), unused(), unused(), exec, post)
        val flow = LoginRootFlow(Dispatchers.Unconfined)
        val vm = LoginChooseOutletViewModel(flow, GetOutletsCase(outlets, exec, post),
            TryToSelectOutletWithSingleCashRegisterCase(outlets, occupy, exec, post), unused())
        val events = mutableListOf<LoginChooseOutletViewModel.DialogEvent>()
        GlobalScope.launch(Dispatchers.Unconfined) { vm.events.collect { events += it } }
        idle()
        assertEquals(listOf("Main street", "Kiosk"), vm.state.value.listOutlets.map { it.name })

        vm.setSelectedOutlet(kiosk)
        vm.onEnterPressed()
        idle()
        assertEquals(listOf(LoginChooseOutletViewModel.DialogEvent.ShowAddPOSDialog), events)

        vm.setSelectedOutlet(main)
        vm.onEnterPressed()
        idle()
        assertEquals(LoginScreen.ChooseCashRegisterScreen(7), flow.getCurrentKey())
    }
}
