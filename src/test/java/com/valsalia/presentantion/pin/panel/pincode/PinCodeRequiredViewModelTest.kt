package com.valsalia.presentantion.pin.panel.pincode

import android.os.Looper
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.MerchantRole.Permission
import com.valsalia.domain.interactor.permission.DoesMerchantByPinCodeHavePermissionCase
import com.valsalia.domain.repository.MerchantRepository
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import threading2.PermissionSource
import threading2.TaskExecutor
import java.lang.reflect.Proxy

/** A manager's four-digit PIN grants a restricted action; a PIN without the permission does not. */
@RunWith(RobolectricTestRunner::class)
class PinCodeRequiredViewModelTest {

    private val merchants = mapOf(
        "1111" to Merchant(1, "Manager", "1111", "m@x", false, MerchantRole(1, setOf(Permission.ACCESS_REFUND, Permission.ACCESS_DISCOUNT))),
        "2222" to Merchant(2, "Cashier", "2222", "c@x", false, MerchantRole(2, setOf(Permission.ACCESS_LPOS)))
    )

    private val repository = Proxy.newProxyInstance(
        MerchantRepository::class.java.classLoader, arrayOf(MerchantRepository::class.java)
    ) { _, m, args -> if (m.name == "getByName") merchants[args[0]] else error("not used: ${m.name}") } as MerchantRepository

    private fun enter(pin: String): List<PinCodeRequiredViewModel.Action> {
        val case = DoesMerchantByPinCodeHavePermissionCase(repository, TaskExecutor { it.run() },
            PermissionSource { Schedulers.trampoline() })
        val vm = PinCodeRequiredViewModel(setOf(Permission.ACCESS_REFUND), case)
        val actions = mutableListOf<PinCodeRequiredViewModel.Action>()
        GlobalScope.launch(Dispatchers.Unconfined) { vm.events.collect { actions += it } }
        pin.forEach { vm.addDigit(it.digitToInt()) }
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); if (actions.isNotEmpty()) return actions; Thread.sleep(20) }
        return actions
    }

    @Test
    fun managerPinGrants() {
        assertEquals(listOf(PinCodeRequiredViewModel.Action.PermissionAction(true)), enter("1111"))
    }

    @Test
    fun pinWithoutPermissionOrUnknownShowsError() {
        assertEquals(listOf(PinCodeRequiredViewModel.Action.ShowErrorAndResetPinIndicator), enter("2222"))
        assertEquals(listOf(PinCodeRequiredViewModel.Action.ShowErrorAndResetPinIndicator), enter("9999"))
    }
}
