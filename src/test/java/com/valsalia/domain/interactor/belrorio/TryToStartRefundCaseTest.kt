package com.valsalia.domain.interactor.belrorio

import app.receipt.createSimpleItem
import com.valsalia.data.repository.RefundStateRepositoryImpl
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.belrorio.TryToStartRefundCase.RefundActionStatus
import com.valsalia.domain.interactor.processor.RefundProcessor
import com.valsalia.domain.interactor.refund.SaveRefundStateCase
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.RefundRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.TimeRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import pricing.RefundCalculator
import receipt.BelroRio
import receipt.OpenReceipt
import receipt.ReceiptDraft
import receipt.ReceiptWithPayments
import java.lang.reflect.Proxy
import java.util.UUID

/** A refund starts only in an open shift, and only for a receipt the server still has. */
class TryToStartRefundCaseTest {

    private val executor = object : TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val scheduler = object : SchedulerProvider {
        override fun scheduler() = Schedulers.trampoline()
    }
    private var openShift: Long? = null
    private var onServer: List<ReceiptWithPayments> = emptyList()

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private val owner = answering<OwnerProfileRepository> {
        if (it == "observeOwnerProfile") flowOf(OwnerProfileRequeryRepository.getDefaultProfile().copy(useShifts = true)) else error(it)
    }
    private val shifts = answering<ShiftPaymentRepository> { if (it == "countPayments") openShift else error(it) }
    private val remote = answering<ReceiptRemote> {
        if (it == "fetchNextPortionOfHistoryReceipts") ReceiptRemote.FetchReceiptsResult(onServer, false) else error(it)
    }
    private val refunds: RefundRepository = RefundStateRepositoryImpl()
    private val clock = object : TimeRepository {
        override suspend fun currentTimeMillis() = 20L
        override fun currentTimeMillisBlocking() = 20L
    }
    private val processor = RefundProcessor(refunds, SaveRefundStateCase(RefundCalculator(), refunds, Dispatchers.Unconfined), clock)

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
    fun aRefundStartsInAnOpenShiftForAReceiptTheServerStillHas() = runBlocking {
        val case = TryToStartRefundCase(owner, shifts, processor, remote, { OwnerProfile.FiscalIntegration.NONE }, executor, scheduler)
        val receipt = sold()

        assertEquals(RefundActionStatus.SHIFT_NOT_OPENED, case.buildUseCaseObservable(receipt).blockingGet())

        openShift = 7
        assertEquals(RefundActionStatus.RECEIPT_CANCELLED, case.buildUseCaseObservable(receipt).blockingGet())
        assertNull(refunds.getPendingRefunds())

        onServer = listOf(receipt)
        assertEquals(RefundActionStatus.CAN_PERFORM_REFUND, case.buildUseCaseObservable(receipt).blockingGet())
        assertSame(receipt, refunds.getPendingRefunds()!!.belroRio)
    }
}
