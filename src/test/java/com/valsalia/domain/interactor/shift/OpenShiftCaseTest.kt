package com.valsalia.domain.interactor.shift

import com.valsalia.domain.CashRegister
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Outlet
import com.valsalia.domain.ReceiptQrCode
import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.NotificationRegistrar
import kotlinx.coroutines.Dispatchers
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

/** Opening a shift and paying cash in or out: the shift records it, its event is queued and its upload scheduled. */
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

    @Test
    fun payingOutCashRaisesTheShiftsPaidOutStoresThePaymentAndQueuesItsEvent() = runBlocking<Unit> {
        var current = Shift(deviceShiftId = 42, openedMerchantId = 2, openedMerchantName = "Cashier", cashAmountAtTheBeginning = 5000,
            paidOut = 300, paymentItems = emptyMap(), taxItems = emptyMap(), discountItems = emptyMap(), shiftNumber = null)
        val payments = mutableListOf<ShiftPayment>()
        val shiftStore = fake(ShiftPaymentRepository::class.java) { name, args ->
            @Suppress("UNCHECKED_CAST")
            when (name) {
                "forEachPayment" -> (args[0] as (Shift) -> Shift)(current).also { current = it }
                "addPayment" -> { payments += args[0] as ShiftPayment; Unit }
                else -> Unit
            }
        }
        val clock = object : TimeRepository {
            override suspend fun currentTimeMillis() = 777L
            override fun currentTimeMillisBlocking() = 777L
        }
        val scheduled = mutableListOf<NotificationType>()
        val registrar = object : NotificationRegistrar {
            override fun register(type: NotificationType) { scheduled += type }
            override fun start() = Unit
        }
        val pool = PrinterPool(fake(PrinterFactory::class.java) { _, _ -> null }, threading2.TaskExecutor { it.run() })
        val case = ChangeShiftCashCase(credentials, shiftStore, unsent, InMemoryMerchants(cashier), registrar, pool, clock, Dispatchers.Unconfined)

        case(ChangeShiftCashCase.Param(1200, "Change for the float", ShiftPayment.PaymentType.PAID_OUT))

        assertEquals(1500L, current.paidOut)
        assertEquals(0L, current.paidIn)
        assertEquals(ShiftPayment(777, ShiftPayment.PaymentType.PAID_OUT, 1200, 2, "Cashier", "Change for the float", 42), payments.single())
        val event = events.single() as ShiftEvent.PayInOut
        assertEquals(listOf(42L, 7L, 10L, 1200L, 2L), listOf(event.deviceShiftId, event.outletId, event.cashRegisterId, event.cashAmount, event.merchantId))
        assertEquals(listOf(NotificationType.SaleEventSend), scheduled)
    }

    private fun <T> fake(type: Class<T>, answer: (String, List<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args?.toList() ?: emptyList()) })
}
