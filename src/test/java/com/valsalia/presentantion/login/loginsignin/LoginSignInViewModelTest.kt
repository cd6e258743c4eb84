package com.valsalia.presentantion.login.loginsignin

import android.os.Looper
import app.dispatch2.LoginRootFlow
import com.valsalia.domain.interactor.login.OccupyCashRegisterCase
import com.valsalia.domain.interactor.login.SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase
import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase
import com.valsalia.presentantion.login.loginsignin.LoginSignInViewModel.ErrorField
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import threading2.PermissionSource
import threading2.TaskExecutor
import java.lang.reflect.Proxy

/** Signing in with a malformed e-mail and a short password marks both fields and reaches no server. */
@RunWith(RobolectricTestRunner::class)
class LoginSignInViewModelTest {

    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, m, _ -> error("not used: ${m.name}") } as T

    @Test
    fun invalidFieldsAreMarkedWithoutSigningIn() {
        val exec = TaskExecutor { it.run() }
        val post = PermissionSource { Schedulers.trampoline() }
        val occupy = OccupyCashRegisterCase(IsTeyaDeviceWithPrinterCase(unused(), Dispatchers.Unconfined), unused(), unused(), unused(), exec, post)
        val case = SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase(unused(), unused(), unused(), unused(), unused(), unused(), occupy, exec, post)
        val vm = LoginSignInViewModel(LoginRootFlow(Dispatchers.Unconfined), case)

        vm.setEmail("owner@shop")
        vm.setPassword("abc")
        vm.onSignInClick()
        shadowOf(Looper.getMainLooper()).idle()

        val state = vm.state.value
        assertEquals(setOf(ErrorField.INVALID_EMAIL, ErrorField.PASSWORD_TOO_SHORT), state.fieldErrors)
        assertFalse(state.isLoading)
        assertFalse(state.isButtonEnabled)
    }
}
