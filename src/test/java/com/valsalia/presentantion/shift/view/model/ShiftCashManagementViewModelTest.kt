package com.valsalia.presentantion.shift.view.model

import android.os.Looper
import com.valsalia.data.entity.Models
import com.valsalia.data.repository.requery.CurrentShiftRequeryRepository
import com.valsalia.data.repository.requery.ShiftEventRequeryRepository
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Outlet
import com.valsalia.domain.ReceiptQrCode
import com.valsalia.domain.ShiftPayment.PaymentType
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.shift.ChangeShiftCashCase
import com.valsalia.domain.interactor.shift.ObserveShiftPaymentsCase
import com.valsalia.domain.interactor.shift.OpenShiftAndCashDrawerCase
import com.valsalia.domain.interactor.shift.ShiftEvent
import com.valsalia.domain.interactor.processor.ShiftProcessor
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.NotificationRegistrar
import com.valsalia.domain.service.PermissionService
import com.valsalia.requery.RequeryCoroutineEntityStore
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.requery.android.sqlite.DatabaseSource
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.valsalia.presentantion.flow2.navigate
import navigation.NavigationTarget
import navigation.ShiftRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import threading2.TaskExecutor

/** Opening a shift with starting cash, paying cash in: the open shift, its events and the upload schedule. */
@RunWith(RobolectricTestRunner::class)
class ShiftCashManagementViewModelTest {

    private val db = run {
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), Models.DEFAULT, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        RequeryCoroutineEntityStore(KotlinEntityDataStore(source.configuration), Dispatchers.Unconfined)
    }
    private val shifts = CurrentShiftRequeryRepository(db, object : ClockSource {
        override suspend fun syncTime(): Any = Unit
        override fun currentTimeMillis(): Long = 5000L
    }).apply { dismiss() }
    private val events = ShiftEventRequeryRepository(db)
    private val merchants = InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet())))
    private val register = CashRegister(10, "Front", 1, 1, null, 1, true)
    private val outlet = Outlet(7, "Main street", "", "", "", "", "en", listOf(register), null, null, null, ReceiptQrCode())
    private val credentials = Proxy.newProxyInstance(CredentialsRepository::class.java.classLoader, arrayOf(CredentialsRepository::class.java)) { _, m, _ ->
        when (m.name) { "loadOutlet" -> outlet; "loadCashRegister" -> register; else -> error(m.name) }
    } as CredentialsRepository
    private val registered = mutableListOf<NotificationType>()
    private val registrar = object : NotificationRegistrar {
        override fun register(type: NotificationType) { registered += type }
        override fun start() = Unit
    }
    private val printers = PrinterPool(Proxy.newProxyInstance(PrinterFactory::class.java.classLoader, arrayOf(PrinterFactory::class.java)) { _, m, _ -> error(m.name) } as PrinterFactory, TaskExecutor { it.run() })
    private val router = ShiftRouter(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
        object : BatchProcessor { override suspend fun process(permissions: Set<MerchantRole.Permission>) = false }, merchants,
        object : concurrent.TaskExecutor { override fun execute(command: Runnable) = command.run() },
        object : concurrent.SchedulerProvider { override fun scheduler(): Scheduler = Schedulers.trampoline() }))
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Test
    fun openingWithStartingCashThenPayingInRaisesTheExpectedCashAndQueuesBothEvents() = runBlocking<Unit> {
        val open = OpenShiftAndCashDrawerCase(ShiftProcessor(shifts, merchants, credentials, events), printers, registrar, Dispatchers.Unconfined)
        router.navigate(NavigationTarget.NewShift())
        NewShiftViewModel(open, router, scope).apply { updateCashAmount(1000L); openShift() }
        // The shift processor opens the shift off the caller's thread.
        withTimeout(5000) { while (router.targets.last() != NavigationTarget.CurrentShift()) delay(10) }
        assertEquals(1000L, shifts.loadPayments()!!.cashAmountAtTheBeginning)
        assertEquals(NavigationTarget.CurrentShift(), router.targets.last())

        val time = object : TimeRepository {
            override suspend fun currentTimeMillis() = 6000L
            override fun currentTimeMillisBlocking() = 6000L
        }
        val change = ChangeShiftCashCase(credentials, shifts, events, merchants, registrar, printers, time, Dispatchers.Unconfined)
        val vm = ShiftCashManagementViewModel(change, ObserveShiftPaymentsCase(shifts, merchants, Dispatchers.Unconfined), router, scope)
        vm.updateCashAmount(500L)
        vm.updateComment("float")
        vm.pay(PaymentType.PAID_IN)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1500L, shifts.loadPayments()!!.expectedCashAmount)
        assertEquals(listOf("float"), vm.state.value.payments.map { it.comment })
        assertEquals(0L, vm.state.value.cashAmount)
        val payIn = events.getAllUnsentEvents(10).filterIsInstance<ShiftEvent.PayInOut>().single()
        assertEquals(listOf(500L, 7L, 10L, 5L), listOf(payIn.cashAmount, payIn.outletId, payIn.cashRegisterId, payIn.merchantId))
        assertEquals(2, events.getAllUnsentEvents(10).size)
        assertEquals(listOf<NotificationType>(NotificationType.SaleEventSend, NotificationType.SaleEventSend), registered)
    }
}
