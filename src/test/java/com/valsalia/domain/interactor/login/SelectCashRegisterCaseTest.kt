package com.valsalia.domain.interactor.login

import app.printing2.ItemLoader
import com.valsalia.data.repository.requery.InMemoryShiftCacheRepository
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.ReceiptQrCode
import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import remote.AuthRemote

/** Choosing a POS occupies it on the backend, takes over the server's open shift and keeps the choice. */
class SelectCashRegisterCaseTest {

    private val inline = object : concurrent.TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val immediate = object : concurrent.SchedulerProvider {
        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }
    private val front = CashRegister(10, "Front", 1, 1, null, 1, true)
    private val outlet = Outlet(7, "Main street", "", "", "", "", "en", listOf(front), null, null, null, ReceiptQrCode())

    private val calls = mutableListOf<String>()
    private var occupyAnswer: AuthRemote.OccupyCashRegisterResult = AuthRemote.OccupyCashRegisterResult.CashRegisterAlreadyLinked
    private var saved: Pair<Outlet, CashRegister>? = null
    private var restoredShift: Shift? = null
    private val addedPayments = mutableListOf<ShiftPayment>()

    private val authRemote = fake(AuthRemote::class.java) { name, args ->
        calls += name
        if (name == "occupyCashRegister") { assertEquals(listOf<Any>(7L, 10L, false), args.take(3)); occupyAnswer } else null
    }
    private val credentials = fake(CredentialsRepository::class.java) { name, args ->
        if (name == "saveOutletAndCashRegister") saved = args[0] as Outlet to args[1] as CashRegister
        Unit
    }
    private val shifts = fake(ShiftPaymentRepository::class.java) { name, args ->
        when (name) {
            "loadPayments" -> null
            "getPaymentsFor" -> { restoredShift = args[0] as Shift; Unit }
            "addPayment" -> { addedPayments += args[0] as ShiftPayment; Unit }
            else -> Unit
        }
    }
    private val noTeyaPrinter = object : ItemLoader {
        override fun fetchItems(queue: MutableList<Any?>?, printn: Int) = throw UnsupportedOperationException()
        override fun fetchAll(): Single<Boolean> = Single.just(false)
    }

    private fun selectCase(): SelectCashRegisterCase {
        val outlets = InMemoryShiftCacheRepository()
        runBlocking { outlets.saveAll(listOf(outlet)) }
        val occupy = OccupyCashRegisterCase(IsTeyaDeviceWithPrinterCase(noTeyaPrinter, Dispatchers.Unconfined),
            authRemote, credentials, shifts, inline, immediate)
        return SelectCashRegisterCase(outlets, occupy, inline, immediate)
    }

    @Test
    fun choosingAPosTakesOverTheServersShiftAndKeepsTheChoice() = runBlocking<Unit> {
        occupyAnswer = AuthRemote.OccupyCashRegisterResult.CurrentShift(
            shiftExist = true, deviceShiftId = 5, shiftStart = 1000, cashOnStart = 2000, amountTotalTendered = 0,
            amountGrossSales = 0, amountDiscountsAll = 0, amountTaxesAll = 0, amountRefundsAll = 0, amountTaxesAdded = 0,
            amountTips = 0, shiftNumber = 3, merchId = 1, merchantNameOpened = "Owner", payments = emptyList(),
            items = listOf(
                AuthRemote.ShiftPaymentData(5, 1100, ShiftPayment.PaymentType.PAID_IN, 1, null, 500),
                AuthRemote.ShiftPaymentData(5, 1200, ShiftPayment.PaymentType.PAID_OUT, 1, "change", -300)
            ),
            discounts = emptyList(), taxes = emptyList(), shiftClosedDueToMaxReceipts = true
        )

        val result = selectCase().awaitSingleWith(10L)

        assertEquals(SelectCashRegisterCase.Result.PREVIOUS_SHIFT_WAS_CLOSED_DUE_TO_RECEIPT_LIMIT, result)
        assertEquals(outlet to front, saved)
        val shift = restoredShift!!
        assertEquals(5L, shift.deviceShiftId)
        assertEquals(3L, shift.shiftNumber)
        assertEquals(2000L + 500 - 300, shift.expectedCashAmount)
        assertEquals(listOf(500L, 300L), addedPayments.map { it.cashAmount })
    }

    @Test
    fun aPosLinkedElsewhereIsNotKept() = runBlocking<Unit> {
        assertEquals(SelectCashRegisterCase.Result.CASH_REGISTER_ALREADY_LINKED, selectCase().awaitSingleWith(10L))
        assertNull(saved)
    }

    @Test
    fun anUnknownPosFailsWithoutAskingTheServer() {
        assertThrows(NoSuchElementException::class.java) { runBlocking { selectCase().awaitSingleWith(11L) } }
        assertTrue("occupyCashRegister" !in calls)
    }

    private fun <T> fake(type: Class<T>, answer: (String, List<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args?.toList() ?: emptyList()) })
}
