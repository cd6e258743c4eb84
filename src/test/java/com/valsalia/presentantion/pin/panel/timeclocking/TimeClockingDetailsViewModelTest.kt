package com.valsalia.presentantion.pin.panel.timeclocking

import android.os.Looper
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.TimeCardEvent
import com.valsalia.domain.interactor.timeclock.FindMerchantByIdCase
import com.valsalia.domain.repository.MerchantRepository
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import threading2.PermissionSource
import threading2.TaskExecutor
import timeclock.flow.TimeCardFlow
import timeclock.flow.TimeCardState
import java.lang.reflect.Proxy

/** After a clock-in the details panel names the employee, offers "go to POS", and closes the panel. */
@RunWith(RobolectricTestRunner::class)
class TimeClockingDetailsViewModelTest {

    private val repository = Proxy.newProxyInstance(
        MerchantRepository::class.java.classLoader, arrayOf(MerchantRepository::class.java)
    ) { _, m, args ->
        if (m.name == "getById") Merchant(args[0] as Long, "Ann", "1234", "a@x", false, MerchantRole(1, emptySet()))
        else error("not used: ${m.name}")
    } as MerchantRepository

    @Test
    fun clockInDetailsThenGoToPosClosesPanel() {
        val flow = TimeCardFlow(Dispatchers.Unconfined)
        val event = TimeCardEvent(TimeCardEvent.Type.CLOCKIN, 1_000L, 0L, 7L)
        val details = TimeCardState.Details(event)
        flow.goTo(details)
        val vm = TimeClockingDetailsViewModel(details, flow,
            FindMerchantByIdCase(repository, TaskExecutor { it.run() }, PermissionSource { Schedulers.trampoline() }))
        val actions = mutableListOf<TimeClockingDetailsViewModel.Action>()
        GlobalScope.launch(Dispatchers.Unconfined) { vm.events.collect { actions += it } }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(TimeClockingDetailsViewModel.State(event, "Ann", true), vm.state.value)
        vm.onPrimaryButtonClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(TimeClockingDetailsViewModel.Action.GoToPos), actions)
        assertTrue(flow.getCurrentKey() is TimeCardState.Idle)
    }
}
