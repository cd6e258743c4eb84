package com.valsalia.presentantion.belrorio.details

import android.os.Looper
import app.domain.permission.FlowDestination
import app.domain.permission.RefundDorviVo
import app.receipt.createSimpleItem
import app.search.ReceiptStateHolder
import com.valsalia.data.repository.RefundStateRepositoryImpl
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.belrorio.ObserveDataChangesForHistoryReceiptCase
import com.valsalia.domain.interactor.belrorio.TryToStartRefundCase
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.processor.RefundProcessor
import com.valsalia.domain.interactor.refund.SaveRefundStateCase
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.unreached
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pricing.ReceiptDiscountCalculator
import pricing.RefundCalculator
import receipt.BelroRio
import receipt.OpenReceipt
import receipt.ReceiptDraft
import receipt.ReceiptWithPayments

/** The chosen past receipt is shown; its refund waits for an open shift, then opens the refund screen. */
@RunWith(RobolectricTestRunner::class)
class ReceiptsArchiveDetailsViewModelTest {

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private val inline = object : concurrent.TaskExecutor { override fun execute(command: Runnable) = command.run() }
    private val immediate = object : concurrent.SchedulerProvider { override fun scheduler(): Scheduler = Schedulers.trampoline() }

    /** One tea at 1000, paid in cash. */
    private fun sold(): BelroRio {
        val line = Product(id = 1, name = "Tea", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null).createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        val open = ReceiptDiscountCalculator { false }.calculateReceipt(
            "test", ReceiptDraft(listReceiptItems = listOf(line)).createOpenReceipt(revision = 1, sequenceNumber = 1)) as OpenReceipt
        val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, false, PaymentType.TipCalculationBase.TOTAL)
        val payment = Payment2.ConnectedPayment.SavedConnectedPayment(UUID.randomUUID(), 0, 1, cash, amount = open.calculation.finalAmount, feeAmount = 0)
        return open.toArchiveReceipt(createdAt = 5L, typeSold = 42, printCount = 3, duePayDate = null, footerText = null, footerMemo = null,
            cashRegisterName = "POS 1", openReceiptRef = open.localUUID, listArchivePayments = listOf(payment), lang = "en", archivedAt = null,
            currentTimeMillis = 10L)
    }

    @Test
    fun theShownReceiptIsRefundedOnlyInAnOpenShift() {
        val receipt = sold()
        var openShift: Long? = null
        val profile = OwnerProfileRequeryRepository.getDefaultProfile().copy(useShifts = true)
        val owner = answering<com.valsalia.domain.repository.OwnerProfileRepository> {
            when (it) { "observeOwnerProfile" -> flowOf(profile); "loadOwnerProfile" -> profile; else -> error(it) }
        }
        val pool = PrinterPool(unreached<PrinterFactory>(), inline)
        val observe = ObserveDataChangesForHistoryReceiptCase(
            answering { if (it == "getReceiptByUuid") null else error(it) },
            answering { if (it == "observeKitchenCategories") flowOf(emptyList<Any>()) else error(it) },
            answering { if (it == "observeAll") flowOf(0L) else error(it) },
            answering { if (it == "observeStatus") Observable.just(true) else error(it) },
            answering { error(it) }, owner, pool, answering { error(it) }, Dispatchers.Unconfined,
            // Long after the sale, so no kitchen reprint is offered and no product is looked up.
            answering<ClockSource> { if (it == "currentTimeMillis") Long.MAX_VALUE / 2 else error(it) },
        )
        val clock = object : TimeRepository {
            override suspend fun currentTimeMillis() = 20L
            override fun currentTimeMillisBlocking() = 20L
        }
        val refunds = RefundStateRepositoryImpl()
        val tryRefund = TryToStartRefundCase(owner, answering { if (it == "countPayments") openShift else error(it) },
            RefundProcessor(refunds, SaveRefundStateCase(RefundCalculator(), refunds, Dispatchers.Unconfined), clock),
            answering { if (it == "fetchNextPortionOfHistoryReceipts") ReceiptRemote.FetchReceiptsResult(listOf<ReceiptWithPayments>(receipt), false) else error(it) },
            { OwnerProfile.FiscalIntegration.NONE }, inline, immediate)
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
            object : BatchProcessor { override suspend fun process(permissions: Set<MerchantRole.Permission>) = false },
            InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, setOf(MerchantRole.Permission.ACCESS_REFUND)))),
            inline, immediate).apply { start() }
        val archive = RefundDorviVo(Dispatchers.Unconfined, permissions)
        val selected = ReceiptStateHolder()
        val vm = ReceiptsArchiveDetailsViewModel(selected, unreached(), observe, unreached(), unreached(), tryRefund, archive,
            unreached(), unreached(), unreached(), GlobalScope)
        val events = mutableListOf<ReceiptsArchiveDetailsViewModel.UiEvent>()
        GlobalScope.launch(Dispatchers.Unconfined) { vm.events.collect { events += it } }

        selected.emitReceipt(receipt, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(receipt, vm.state.value.receipt)

        vm.startRefund()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>(ReceiptsArchiveDetailsViewModel.UiEvent.ShowShiftNotOpenedMessage), events)

        openShift = 7
        vm.startRefund()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FlowDestination.Refund, archive.currentKey)
    }

    @Test
    fun anotherChosenReceiptIsNotActedOnAsTheOneShownBefore() {
        val shown = sold()
        val chosen = sold()
        val profile = OwnerProfileRequeryRepository.getDefaultProfile()
        var loads = 0
        val observe = ObserveDataChangesForHistoryReceiptCase(
            answering { if (it == "getReceiptByUuid") null else error(it) },
            answering { if (it == "observeKitchenCategories") flowOf(emptyList<Any>()) else error(it) },
            // The second receipt's data is still on its way.
            answering { if (it == "observeAll") (if (loads++ == 0) flowOf(0L) else MutableSharedFlow<Long>()) else error(it) },
            answering { if (it == "observeStatus") Observable.just(true) else error(it) },
            answering { error(it) }, answering { if (it == "loadOwnerProfile") profile else error(it) },
            PrinterPool(unreached<PrinterFactory>(), inline), answering { error(it) }, Dispatchers.Unconfined,
            answering<ClockSource> { if (it == "currentTimeMillis") Long.MAX_VALUE / 2 else error(it) },
        )
        val selected = ReceiptStateHolder()
        val vm = ReceiptsArchiveDetailsViewModel(selected, unreached(), observe, unreached(), unreached(), unreached(),
            unreached(), unreached(), unreached(), unreached(), GlobalScope)

        selected.emitReceipt(shown, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(shown, vm.state.value.receipt)

        selected.emitReceipt(chosen, true)
        shadowOf(Looper.getMainLooper()).idle()
        // Until its data arrives no receipt is held, so reprint or refund cannot reach the one shown before.
        assertNull(vm.state.value.receipt)
    }
}
