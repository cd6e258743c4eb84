package com.valsalia.domain.interactor.sale

import app.printer.receipt.SaudiArabiaReceiptQrDetail
import app.state.PaymentSystemTransaction
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaPaymentSetupReadinessCase
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository2
import com.valsalia.domain.service.ISystemServices
import app.tax.TaxComparator
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.domain.service.PaymentSystemService.RefundOutcome
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import qrcode.QrCode
import receipt.ReceiptDraft
import java.lang.reflect.Proxy
import java.util.UUID

/**
 * Split payment: a payment line taken off the sale, given back first when it was paid; and all
 * payments of the sale cancelled.
 */
class RemovePartialPaymentCaseTest {

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private fun type(id: Long, method: PaymentType.Method) = PaymentType(id, method, null, 0, false, false, null, null,
        false, PaymentType.TipCalculationBase.TOTAL)

    private val cash = type(1, PaymentType.Method.Cash)
    private val sumUp = type(2, PaymentType.Method.SumUp)
    private val payGate = type(3, PaymentType.Method.PayGate)
    private val refunds = mutableListOf<Triple<String, Long, Long>>()
    private val sale = ProcessingReceiptStateRepositoryImpl()

    private val sumUpService = object : PaymentSystemService {
        override fun refundWithAmount(paymentReadableName: String, amount: Long, tip: Long, extra: Long,
            transactionLogContext: PaymentSystemService.TransactionLogContext?) = error("not used")
        override fun refund(transactionCode: String, amount: Long, tip: Long,
            transactionLogContext: PaymentSystemService.TransactionLogContext?): Single<RefundOutcome> {
            refunds += Triple(transactionCode, amount, tip)
            return Single.just(RefundOutcome.Success(amount))
        }
    }

    private val processor =
        ReceiptProcessor(
            answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
            ReceiptDiscountCalculator { false },
            PrinterPool(answering<PrinterFactory> { m, _ -> error(m) }, threading2.TaskExecutor { it.run() }),
            answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
            answering { m, _ -> error(m) }, sale, answering { m, _ -> error(m) }, 100, TaxComparator { false },
            answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, Dispatchers.Unconfined,
            answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
            answering<QrCode<SaudiArabiaReceiptQrDetail>> { m, _ -> error(m) }, answering { m, _ -> error(m) },
            mapOf(PaymentType.Method.Name.SUMUP.serverName to sumUpService), answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
        )

    private val case = RemovePartialPaymentCase(
        sale,
        processor,
        object : TaskExecutor { override fun execute(command: Runnable) = command.run() },
        object : SchedulerProvider { override fun scheduler() = Schedulers.trampoline() },
    )

    private fun payments(vararg items: PaymentRecord.PaymentItem) = runBlocking {
        sale.saveState(ProcessingReceiptState(ReceiptDraft(), paymentsState = ProcessingPaymentsState(
            3000, items.toList(), listOf(cash, sumUp, payGate), OwnerProfile.FiscalIntegration.NONE)))
    }

    @Test
    fun aPaidCardPaymentIsRefundedBeforeTheOthersShareTheTotalAgain() {
        val card = PaymentRecord.PaymentItem(UUID.randomUUID(), sumUp, 1000, isPaid = true, isEdited = true,
            tipAmount = 100, transactionCode = "T-9")
        payments(card, PaymentRecord.PaymentItem(UUID.randomUUID(), cash, 0), PaymentRecord.PaymentItem(UUID.randomUUID(), cash, 0))

        val left = case.buildUseCaseObservable(RemovePartialPaymentCase.Param(card.id)).blockingGet()

        assertEquals(listOf(Triple("T-9", 1000L, 100L)), refunds)
        assertEquals(listOf(1500L, 1500L), left.distributedPayments.map { it.paidAmount })
        assertEquals(left, runBlocking { sale.getLatest() }.paymentsState)
    }

    @Test
    fun theLastPaymentStaysAndAPaidPayGatePaymentWaitsForConfirmation() {
        val only = PaymentRecord.PaymentItem(UUID.randomUUID(), cash, 0)
        payments(only)
        assertTrue(runCatching { case.buildUseCaseObservable(RemovePartialPaymentCase.Param(only.id)).blockingGet() }
            .exceptionOrNull() is IllegalStateException)

        val gate = PaymentRecord.PaymentItem(UUID.randomUUID(), payGate, 1000, isPaid = true, isEdited = true)
        payments(gate, only)
        case.buildUseCaseObservable(RemovePartialPaymentCase.Param(gate.id)).test()
            .assertError(RemovePartialPaymentCase.NeedPayGateConfirmation)
        // Confirmed, it is dropped without a refund call.
        case.buildUseCaseObservable(RemovePartialPaymentCase.Param(gate.id, paygateCancelConfirmed = true)).blockingGet()
        assertEquals(listOf(only.id), runBlocking { sale.getLatest() }.paymentsState.newListPayments.map { it.id })
        assertTrue(refunds.isEmpty())
    }

    @Test
    fun cancellingThePaymentsGivesBackThePaidOnesAndKeepsTheirMethodsUnpaid() {
        val card = PaymentRecord.PaymentItem(UUID.randomUUID(), sumUp, 1000, isPaid = true, isEdited = true,
            tipAmount = 100, transactionCode = "T-9")
        val gate = PaymentRecord.PaymentItem(UUID.randomUUID(), payGate, 1000, isPaid = true, isEdited = true)
        payments(card, gate, PaymentRecord.PaymentItem(UUID.randomUUID(), cash, 0))
        val cancel = CancelProcessingPaymentsCase(sale, answering { m, _ -> error(m) }, processor,
            ReceiptDiscountCalculator { false },
            object : TaskExecutor { override fun execute(command: Runnable) = command.run() },
            object : SchedulerProvider { override fun scheduler() = Schedulers.trampoline() })

        // A paid PayGate payment can't be given back here: the cashier confirms first, nothing changes.
        assertEquals(CancelProcessingPaymentsCase.Result.NEED_PAYGATE_CONFIRMATION,
            cancel.buildUseCaseObservable(CancelProcessingPaymentsCase.Param()).blockingGet())
        assertTrue(refunds.isEmpty())

        assertEquals(CancelProcessingPaymentsCase.Result.SUCCESS, cancel.buildUseCaseObservable(
            CancelProcessingPaymentsCase.Param(paygateCancelConfirmed = true, keepPaymentMethods = true)).blockingGet())
        assertEquals(listOf(Triple("T-9", 1000L, 100L)), refunds)
        val left = runBlocking { sale.getLatest() }.paymentsState.newListPayments
        assertEquals(listOf(sumUp, payGate, cash), left.map { it.paymentType })
        assertTrue(left.none { it.isPaid || it.id == card.id })
    }

    @Test
    fun aCardPartIsHandedToItsPaymentAppOnlyWhenOnline() {
        val card = PaymentRecord.PaymentItem(UUID.randomUUID(), sumUp, 1000, isEdited = true, tipAmount = 50)
        payments(card, PaymentRecord.PaymentItem(UUID.randomUUID(), cash, 0))
        var online = false
        val handed = mutableListOf<Any?>()
        val pay = PayPartialPaymentCase(sale, answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
            answering<OwnerProfileRepository> { m, _ -> if (m == "getCountry") CountryCode.GB else error(m) },
            answering<ProductRepository2> { m, args -> if (m == "saveProduct") { handed += args[0]; Unit } else error(m) },
            answering<ISystemServices> { m, _ -> if (m == "fetchConfig") Single.just(online) else error(m) },
            ReceiptDiscountCalculator { false }, processor,
            PrinterPool(answering<PrinterFactory> { m, _ -> error(m) }, threading2.TaskExecutor { it.run() }),
            { OwnerProfile.FiscalIntegration.NONE }, answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
            ResolveValsaliaPaymentSetupReadinessCase(answering { m, _ -> error(m) }, Dispatchers.Unconfined),
            answering { m, _ -> error(m) },
            object : TaskExecutor { override fun execute(command: Runnable) = command.run() },
            object : SchedulerProvider { override fun scheduler() = Schedulers.trampoline() })

        assertEquals(PayPartialPaymentCase.PaymentOutcome.InternetRequired,
            pay.buildUseCaseObservable(PayPartialPaymentCase.Params(card.id, null, null)).blockingGet())
        assertTrue(handed.isEmpty())

        online = true
        assertEquals(PayPartialPaymentCase.PaymentOutcome.PaymentSystemStarted,
            pay.buildUseCaseObservable(PayPartialPaymentCase.Params(card.id, null, null)).blockingGet())
        // The part, with its tip, waits for the payment app; it is not paid yet.
        assertEquals(listOf(PaymentSystemTransaction.Requested(1000, sumUp, card.id, 50, 1000)), handed)
        assertTrue(runBlocking { sale.getLatest() }.paymentsState.newListPayments.none { it.isPaid })
    }
}
