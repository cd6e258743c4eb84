package com.valsalia.presentantion.pin.panel

import android.os.Looper
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.MerchantRole.Permission
import com.valsalia.domain.interactor.datetime.GetIsSystemDateTimeCorrectCase
import com.valsalia.domain.interactor.datetime.SetIsDateTimeDialogShowedCase
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.permission.TryChangeMerchantByPinCodeCase
import com.valsalia.domain.interactor.timeclock.FindMerchantByPinCodeCase
import com.valsalia.domain.interactor.timeclock.IsTimeClockEnabledCase
import com.valsalia.domain.interactor.timeclock.SaveClockInEventForMerchantAndSetItAsCurrentOneCase
import com.valsalia.domain.interactor.timeclock.SaveClockOutEventForMerchantCase
import com.valsalia.domain.interactor.apps.AppPackageLookupCase
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.UseShiftHolder
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timeclock.flow.TimeCardFlow

/** An employee's PIN on the lock panel lets them into the POS; an unknown PIN is refused and cleared. */
@RunWith(RobolectricTestRunner::class)
class PinPanelViewModelTest {

    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { error("not used: $it") }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private val inline = object : concurrent.TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val immediate = object : concurrent.SchedulerProvider {
        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }

    @Test
    fun employeePinUnlocksAndUnknownPinIsRefused() {
        val cashier = Merchant(2, "Cashier", "2222", "", false, MerchantRole(2, setOf(Permission.ACCESS_LPOS)), storeAccess = true)
        val merchants = InMemoryMerchants(cashier)
        val profile = fake<OwnerProfileRepository> { if (it == "isTimeClockEnabled") false else error("not used: $it") }
        val vm = PinPanelViewModel(
            TimeCardFlow(Dispatchers.Unconfined),
            IsTimeClockEnabledCase(profile, inline, immediate),
            TryChangeMerchantByPinCodeCase(merchants, UseShiftHolder(Dispatchers.Unconfined, profile), MerchantNotifier(), inline, immediate),
            FindMerchantByPinCodeCase(merchants, inline, immediate),
            SaveClockInEventForMerchantAndSetItAsCurrentOneCase(merchants, fake(), fake(), fake(), inline, immediate),
            GetIsSystemDateTimeCorrectCase(fake(), fake(), fake(), fake(), Dispatchers.Unconfined),
            SaveClockOutEventForMerchantCase(merchants, fake(), fake(), fake(), inline, immediate),
            SetIsDateTimeDialogShowedCase(fake(), inline, immediate),
            AppPackageLookupCase(fake(), inline, immediate),
        )
        val events = mutableListOf<PinPanelViewModel.PinPanelEvent>()
        GlobalScope.launch(Dispatchers.Unconfined) { vm.getEvents().collect { events += it } }
        fun enter(pin: String) {
            pin.forEach { vm.appendPinDigit(it.digitToInt()) }
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); if (events.isNotEmpty()) return; Thread.sleep(20) }
        }

        enter("9999")
        assertEquals(listOf(PinPanelViewModel.PinPanelEvent.ShowErrorAndResetPinIndicator), events)

        events.clear()
        enter("2222")
        assertEquals(listOf(PinPanelViewModel.PinPanelEvent.PermissionGranted), events)
        assertEquals("", vm.state.value.pin)
    }
}
