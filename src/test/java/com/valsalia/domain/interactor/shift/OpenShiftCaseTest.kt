package com.valsalia.domain.interactor.shift

import com.valsalia.domain.CashRegister
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Outlet
import com.valsalia.domain.ReceiptQrCode
import com.valsalia.domain.Shift
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.processor.ShiftProcessor
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.UnsentEventRepository
import com.valsalia.domain.service.SystemLifecycle
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Opening a shift with starting cash records it, queues the opening event and schedules its upload. */
class OpenShiftCaseTest {

    private val inline = object : concurrent.TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val immediate = object : concurrent.SchedulerProvider {
        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }
    private val cashier = Merchant(2, "Cashier", "2222", "", false, MerchantRole(2, setOf(MerchantRole.Permission.ACCESS_LPOS)), storeAccess = true)
    private val register = CashRegister(10, "Front", 1, 1, null, 1, true)
    private val outlet = Outlet(7, "Main street", "", "", "", "", "en", listOf(register), null, null, null, ReceiptQrCode())

    private val opened = mutableListOf<List<Any?>>()
    private val events = mutableListOf<Any?>()
    private val registered = mutableListOf<NotificationType>()

    private val shifts = fake(ShiftPaymentRepository::class.java) { name, args ->
        if (name == "updatePaymentDetails") {
            opened += args.take(4)
            Shift(deviceShiftId = 42, openedMerchantId = args[1] as Long, openedMerchantName = args[2] as String,
                beginning = 1000, cashAmountAtTheBeginning = args[0] as Long, paymentItems = emptyMap(),
                taxItems = emptyMap(), discountItems = emptyMap(), shiftNumber = null)
        } else Unit
    }
    private val credentials = fake(CredentialsRepository::class.java) { name, _ ->
        when (name) { "loadOutlet" -> outlet; "loadCashRegister" -> register; else -> Unit }
    }
    private val unsent = fake(UnsentEventRepository::class.java) { name, args -> if (name == "removeEvent") events += args[0]; Unit }
    private val notifications = object : SystemLifecycle {
        override fun start() = Unit
        override fun registerListener(notificationType: NotificationType) { registered += notificationType }
    }

    @Test
    fun openingAShiftRecordsTheStartingCashAndQueuesTheEvent() = runBlocking<Unit> {
        val merchants = InMemoryMerchants(cashier)
        val case = ScheduleShiftJobCase(ShiftProcessor(shifts, merchants, credentials, unsent), notifications, inline, immediate)

        case.awaitCompletableWith(5000L)

        assertEquals(listOf(listOf<Any?>(5000L, 2L, "Cashier", null)), opened)
        val event = events.single() as ShiftEvent.OpenShift
        assertEquals(42L, event.deviceShiftId)
        assertEquals(7L, event.outletId)
        assertEquals(10L, event.cashRegisterId)
        assertEquals(5000L, event.cashAmountAtTheBeginning)
        assertTrue(registered == listOf<NotificationType>(NotificationType.SaleEventSend))
    }

    private fun <T> fake(type: Class<T>, answer: (String, List<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args?.toList() ?: emptyList()) })
}
