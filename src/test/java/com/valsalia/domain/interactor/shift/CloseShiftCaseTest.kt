package com.valsalia.domain.interactor.shift

import app.printer.RendererFactory
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Outlet
import com.valsalia.domain.PaymentType
import com.valsalia.domain.ReceiptQrCode
import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.UnsentEventRepository
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.SystemLifecycle
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Closing a shift: the close event and the shift report are queued, the current shift is cleared and the upload scheduled. */
class CloseShiftCaseTest {

    private val cashier = Merchant(2, "Cashier", "2222", "", false, MerchantRole(2, setOf(MerchantRole.Permission.ACCESS_LPOS)), storeAccess = true)
    private val register = CashRegister(10, "Front", 1, 1, null, 1, true)
    private val outlet = Outlet(7, "Main street", "", "", "", "", "en", listOf(register), null, null, null, ReceiptQrCode())

    @Test
    fun closingTheShiftQueuesItsEventAndReportAndClearsTheShift() = runBlocking<Unit> {
        val shift = Shift(deviceShiftId = 42, openedMerchantId = 2, openedMerchantName = "Opener", beginning = 1000,
            cashAmountAtTheBeginning = 5000, grossSales = 900, refunds = 100, paidIn = 300,
            paymentItems = mapOf(1L to Shift.PaymentShiftItem(1, null, PaymentType.Method.Cash, 900, 100, null, 0)),
            taxItems = mapOf(
                3L to Shift.ShiftTax(3, "VAT", 50, 1000, 500, 450, Tax.Type.ADDED),
                4L to Shift.ShiftTax(4, "Fee", -20, 200, 0, 0, Tax.Type.INCLUDED)),
            discountItems = emptyMap(), shiftNumber = 8)
        var cleared = false
        val shifts = fake(ShiftPaymentRepository::class.java) { name, _ ->
            when (name) { "loadPayments" -> shift; "deleteAllPayments" -> { cleared = true; Unit }; else -> Unit }
        }
        val credentials = fake(CredentialsRepository::class.java) { name, _ ->
            when (name) {
                "loadOutlet" -> outlet
                "loadCashRegister" -> register
                "isShiftAutoPrintChecked" -> false
                "getCredentials" -> CredentialsRepository.Credentials("d", "c", null, 1, 7, 10, false)
                else -> Unit
            }
        }
        val events = mutableListOf<Any?>()
        val unsent = fake(UnsentEventRepository::class.java) { name, args ->
            if (name == "removeEvent" || name == "saveEvent") events += args[0]; Unit
        }
        val owner = fake(OwnerProfileRepository::class.java) { name, _ ->
            if (name == "loadOwnerProfile") OwnerProfileRequeryRepository.getDefaultProfile() else Unit
        }
        val clock = fake(ClockSource::class.java) { _, _ -> 9000L }
        val registered = mutableListOf<NotificationType>()
        val lifecycle = object : SystemLifecycle {
            override fun start() = Unit
            override fun registerListener(notificationType: NotificationType) { registered += notificationType }
        }
        val pool = PrinterPool(fake(PrinterFactory::class.java) { _, _ -> null }, threading2.TaskExecutor { it.run() })
        val case = CloseShiftCase(shifts, credentials, InMemoryMerchants(cashier), unsent, fake(RendererFactory::class.java) { _, _ -> null },
            owner, fake(LocalizedStringsProvider::class.java) { _, _ -> null }, fake(FormatterParser::class.java) { _, _ -> null },
            pool, lifecycle, clock, Dispatchers.Unconfined)

        case(CloseShiftCase.Params(6100, true))

        val closing = events[0] as ShiftEvent.CloseShift
        assertEquals(listOf<Any?>(42L, 10L, 7L, 6100L, 2L, true),
            listOf(closing.deviceShiftId, closing.cashRegisterId, closing.outletId, closing.cashAmountAtTheClosing, closing.merchantId, closing.acceptedProposedValue))
        val report = events[1] as ShiftReport
        // Only the positive tax counts into the total.
        assertEquals(listOf<Any?>(42L, 50L, 50L, 5000L, 6100L, "Opener", "Cashier", 9000L, 8L, 2),
            listOf(report.shiftId, report.tax, report.additionalSums, report.openSum, report.closeSum, report.nameAuthor,
                report.nameAuthorClose, report.closeDate, report.shiftNumber, report.taxList.size))
        assertEquals(true, cleared)
        assertEquals(listOf(NotificationType.SaleEventSend), registered)
    }

    @Test(expected = IllegalStateException::class)
    fun closingWithoutAnOpenShiftFails() = runBlocking<Unit> {
        val none = fake(ShiftPaymentRepository::class.java) { _, _ -> null }
        CloseShiftCase(none, fake(CredentialsRepository::class.java) { _, _ -> null }, InMemoryMerchants(cashier),
            fake(UnsentEventRepository::class.java) { _, _ -> Unit }, fake(RendererFactory::class.java) { _, _ -> null },
            fake(OwnerProfileRepository::class.java) { _, _ -> null }, fake(LocalizedStringsProvider::class.java) { _, _ -> null },
            fake(FormatterParser::class.java) { _, _ -> null }, PrinterPool(fake(PrinterFactory::class.java) { _, _ -> null }, threading2.TaskExecutor { it.run() }),
            fake(SystemLifecycle::class.java) { _, _ -> null }, fake(ClockSource::class.java) { _, _ -> 0L }, Dispatchers.Unconfined)(CloseShiftCase.Params(0, false))
    }

    private fun <T> fake(type: Class<T>, answer: (String, List<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args?.toList() ?: emptyList()) })
}
