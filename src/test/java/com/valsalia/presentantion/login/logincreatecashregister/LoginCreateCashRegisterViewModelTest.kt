package com.valsalia.presentantion.login.logincreatecashregister

import android.os.Looper
import app.dispatch2.LoginRootFlow
import com.valsalia.domain.interactor.login.CreateCashRegisterUseCase
import com.valsalia.domain.interactor.login.GetSingleOutletDetailsCase
import com.valsalia.domain.interactor.login.OccupyCashRegisterCase
import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase
import com.valsalia.presentantion.login.logincreatecashregister.LoginCreateCashRegisterViewModel.SideEffect
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.AuthRemote
import threading2.PermissionSource
import threading2.TaskExecutor

/** A new POS is asked of the backend under the suggested name; a blank name is refused locally, the store's POS limit is reported. */
@RunWith(RobolectricTestRunner::class)
class LoginCreateCashRegisterViewModelTest {

    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any? = { n, _ -> error("not used: $n") }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args ?: emptyArray()) } as T

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    @Test
    fun blankNameRefusedAndPosLimitReported() {
        val asked = mutableListOf<Pair<Any?, Any?>>()
        val auth = fake<AuthRemote> { name, args ->
            check(name == "createCashRegister") { "not used: $name" }
            asked += args[0] to args[1]
            AuthRemote.CashRegisterResult.LimitReached
        }
        val exec = TaskExecutor { it.run() }
        val post = PermissionSource { Schedulers.trampoline() }
        val occupy = OccupyCashRegisterCase(IsTeyaDeviceWithPrinterCase(fake(), Dispatchers.Unconfined), fake(), fake(), fake(), exec, post)
        val vm = LoginCreateCashRegisterViewModel(7, "POS 2", LoginRootFlow(Dispatchers.Unconfined),
            CreateCashRegisterUseCase(auth, fake(), occupy, exec, post), GetSingleOutletDetailsCase(fake(), exec, post))
        val effects = mutableListOf<SideEffect>()
        GlobalScope.launch(Dispatchers.Unconfined) { vm.effects.collect { effects += it } }
        idle()
        assertEquals("POS 2", vm.state.value.posName)

        vm.onPosNameChanged(" ")
        vm.onCreateCashRegister()
        idle()
        assertTrue(vm.state.value.isPosNameError)
        assertTrue(asked.isEmpty())

        vm.onPosNameChanged("POS 2")
        vm.onCreateCashRegister()
        idle()
        assertEquals(listOf<Pair<Any?, Any?>>("POS 2" to 7L), asked)
        assertEquals(listOf(SideEffect.ShowTooManyCashRegisterError), effects)
    }
}
