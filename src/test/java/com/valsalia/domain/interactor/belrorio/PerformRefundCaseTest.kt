package com.valsalia.domain.interactor.belrorio

import app.printer.receipt.SaudiArabiaReceiptQrDetail
import app.receipt.createSimpleItem
import app.tax.TaxComparator
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.Shift
import com.valsalia.domain.interactor.refund.SplitRefundState
import com.valsalia.domain.service.PaymentSystemService
import org.junit.Assert.assertTrue
import com.valsalia.domain.interactor.processor.ApiBasedPaymentSystemProcessor
import com.valsalia.domain.interactor.processor.PaymentProcessor
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.service.ISystemServices
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import notifier.RefundNotifier
import org.junit.Assert.assertEquals
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import pricing.RefundCalculator
import qrcode.QrCode
import receipt.BelroRio
import receipt.ReceiptDraft
import receipt.RefundReceipt
import java.lang.reflect.Proxy
import java.util.UUID
import javax.inject.Provider

/** E-refund: a sale refunded from the receipt archive, numbered, sent, saved and counted in the shift. */
class PerformRefundCaseTest {

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private val calculator = ReceiptDiscountCalculator { false }
    private val sale = ProcessingReceiptStateRepositoryImpl()
    private val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, false,
        PaymentType.TipCalculationBase.TOTAL)
    private val payGate = PaymentType(2, PaymentType.Method.PayGate, "Card", 0, false, false, null, null, false,
        PaymentType.TipCalculationBase.TOTAL)
    private val history = mutableListOf<Any>()
    private val sent = mutableListOf<RefundReceipt>()
    private val markedSent = mutableListOf<UUID>()
    private var receiptNo = 41
    private var online = true
    private var shift = Shift(1, 2, "Ann", paymentItems = emptyMap(), taxItems = emptyMap(), discountItems = emptyMap(), shiftNumber = 5)

    private val credentials = answering<CredentialsRepository> { m, args ->
        when (m) {
            "fetchTradeNumbers" -> CredentialsRepository.ReceiptTradeNumbers(di = 7, cashRegisterNo = 2, receiptNo = receiptNo)
            "loadCashRegister" -> CashRegister(3, "Front", 7, 41, null, 2, true)
            "loadOutlet" -> null
            "saveTradeNumbers" -> { receiptNo = args[1] as Int; Unit }
            "refreshCredentials" -> Unit
            else -> error(m)
        }
    }
    private val receipts = answering<ReceiptRepository2> { m, args ->
        when (m) {
            "saveHistoryReceipts" -> { (args[1] as List<*>).forEach { history += it!! }; Unit }
            "markReceiptsSent" -> {
                @Suppress("UNCHECKED_CAST") val uuids = args[0] as Collection<UUID>
                // A refund is marked sent only once it is saved.
                assertTrue(uuids.all { uuid -> history.any { (it as? RefundReceipt)?.localUUID == uuid } })
                markedSent += uuids; Unit
            }
            else -> error(m)
        }
    }
    private val processor = ReceiptProcessor(
        credentials,
        answering { m, _ -> if (m == "getMerchant") Merchant(2, "Ann", null, "a@b.c", false, MerchantRole(1, emptySet())) else error(m) },
        answering { m, _ -> if (m == "getCustomerById") null else error(m) },
        calculator,
        PrinterPool(answering<PrinterFactory> { m, _ -> error(m) }, threading2.TaskExecutor { it.run() }),
        answering { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        receipts,
        sale,
        answering { m, _ -> error(m) },
        100,
        TaxComparator { false },
        answering { m, _ -> if (m == "currentTimeMillis") 9_000L else error(m) },
        answering { m, _ -> if (m == "getKitchenCategories") emptyList<Any>() else error(m) },
        Dispatchers.Unconfined,
        answering { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        answering<QrCode<SaudiArabiaReceiptQrDetail>> { m, _ -> error(m) },
        answering<ShiftPaymentRepository> { m, args ->
            @Suppress("UNCHECKED_CAST")
            if (m == "forEachPayment") (args[0] as (Shift) -> Shift)(shift).also { shift = it } else error(m)
        },
        emptyMap(), answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
    )
    private val executor = object : TaskExecutor { override fun execute(command: Runnable) = command.run() }
    private val refund = PerformRefundCase(
        processor,
        credentials,
        RefundCalculator(),
        answering { m, _ -> error(m) },
        answering<ReceiptRemote> { m, args ->
            if (m == "sendRefund") { sent += args[0] as RefundReceipt; ReceiptRemote.RefundResponse.Success } else error(m)
        },
        answering { m, _ -> error(m) },
        receipts,
        answering { m, _ -> if (m == "removeRange") Unit else error(m) },
        answering<ISystemServices> { m, _ -> if (m == "fetchConfig") Single.just(online) else error(m) },
        emptyMap(),
        answering { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        ApiBasedPaymentSystemProcessor(answering { m, _ -> error(m) }, answering { m, _ -> error(m) }, sale, processor,
            Dispatchers.Unconfined),
        PaymentProcessor(receipts, credentials, answering { m, _ -> error(m) }, RefundCalculator()),
        Schedulers.trampoline(),
        RefundNotifier(),
        answering { m, _ -> error(m) },
        Provider { OwnerProfile.FiscalIntegration.NONE },
        answering { m, _ -> if (m == "currentTimeMillis") 20_000L else error(m) },
        executor,
        object : SchedulerProvider { override fun scheduler() = Schedulers.trampoline() },
    )

    private fun soldWith(vararg payments: Pair<PaymentType, Long>): BelroRio =
        soldWith(payments.map { (type, amount) -> PaymentRecord.PaymentItem(UUID.randomUUID(), type, paidAmount = amount, isPaid = true) })

    private fun soldWith(paid: List<PaymentRecord.PaymentItem>): BelroRio = runBlocking {
        val line = Product(id = 1, name = "Tea", count = 0, keepCount = false, salePrice = 600, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        val types = paid.map { it.paymentType }.distinct()
        val draft = calculator.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(line)))
        sale.saveState(ProcessingReceiptState(draft).withPaymentsState(
            ProcessingPaymentsState(600, paid, types, OwnerProfile.FiscalIntegration.NONE)))
        processor.finishProcessingReceiptAsArchiveWithPrintingTasks()
    }

    private fun run(sold: BelroRio, acceptPayGate: Boolean = false) = refund.buildUseCaseObservable(
        PerformRefundCase.RefundParams(sold, mapOf(0L to 1000L), 0L, acceptPayGate, false)
    ).blockingGet()

    @Test
    fun aCashSaleIsRefundedAsTheRegistersNextReceiptAndComesOffTheShift() {
        val sold = soldWith(cash to 600)
        history.clear()

        assertEquals(PerformRefundCase.RefundResult.Success, run(sold))

        val saved = history.single() as RefundReceipt
        assertEquals(listOf(saved.localUUID), sent.map { it.localUUID })
        assertEquals(listOf(saved.localUUID), markedSent)
        assertEquals(sold.localUUID, saved.parentBelroRioLocalUUID)
        // The sale was 42, so its refund is 43 of register 2, and the register moves on.
        assertEquals("2-0043", saved.label)
        assertEquals(43, receiptNo)
        assertEquals(listOf(600L), saved.listRefundPayments.map { it.amount })
        assertEquals(600L, shift.refundInCash)
    }

    @Test
    fun offlineSplitAndPayGateRefundsStopWithTheirOutcome() {
        online = false
        assertEquals(PerformRefundCase.RefundResult.InternetRequired, run(soldWith(cash to 600)))
        online = true
        assertEquals(PerformRefundCase.RefundResult.SplitPayment, run(soldWith(cash to 200, cash to 400)))
        assertEquals(PerformRefundCase.RefundResult.NeedNotifyAboutPayGateTransaction, run(soldWith(payGate to 600)))
        // Nothing was sent or saved as a refund.
        assertEquals(emptyList<RefundReceipt>(), sent)
    }

    @Test
    fun aSplitRefundGivesEachPaymentItsPartBackThroughItsOwnSystem() {
        val sumUp = PaymentType(3, PaymentType.Method.SumUp, "Card", 0, false, false, null, null, false,
            PaymentType.TipCalculationBase.TOTAL)
        val sold = soldWith(listOf(
            PaymentRecord.PaymentItem(UUID.randomUUID(), cash, paidAmount = 200, isPaid = true),
            PaymentRecord.PaymentItem(UUID.randomUUID(), sumUp, paidAmount = 400, isPaid = true, transactionCode = "T-9"),
        ))
        history.clear()
        var answer: PaymentSystemService.RefundOutcome = PaymentSystemService.RefundOutcome.Idle
        val appRefunds = mutableListOf<Triple<String, Long, Long>>()
        val app = object : PaymentSystemService {
            override fun refundWithAmount(paymentReadableName: String, amount: Long, tip: Long, extra: Long,
                transactionLogContext: PaymentSystemService.TransactionLogContext?) = error("not used")
            override fun refund(transactionCode: String, amount: Long, tip: Long,
                transactionLogContext: PaymentSystemService.TransactionLogContext?): Single<PaymentSystemService.RefundOutcome> {
                appRefunds += Triple(transactionCode, amount, tip)
                return Single.just(answer)
            }
        }
        val split = PerformSplitRefundCase(processor,
            PaymentProcessor(receipts, credentials, answering { m, _ -> error(m) }, RefundCalculator()), RefundCalculator(),
            answering<ReceiptRemote> { m, args ->
                if (m == "sendRefund") { sent += args[0] as RefundReceipt; ReceiptRemote.RefundResponse.Success } else error(m)
            },
            receipts, answering { m, _ -> if (m == "removeRange") Unit else error(m) },
            answering<ISystemServices> { m, _ -> if (m == "fetchConfig") Single.just(online) else error(m) },
            mapOf(PaymentType.Method.Name.SUMUP.serverName to app), answering { m, _ -> error(m) }, RefundNotifier(),
            { OwnerProfile.FiscalIntegration.NONE },
            answering { m, _ -> if (m == "currentTimeMillis") 20_000L else error(m) }, Dispatchers.Unconfined)
        fun item(seq: Long, amount: Long) = SplitRefundState.PaymentItem(
            paymentArchive = PaymentRecord.Archive.BasePayment(seq, sold.listArchivePayments[seq.toInt()].paymentType, amount, 0, null),
            maxAmount = amount, maxTips = 0, amount = amount, tips = 0)
        val state = SplitRefundState(sold, 0, 600, 0, emptyMap(), emptyMap(), emptyMap(), emptyMap(),
            mapOf(0L to item(0, 200), 1L to item(1, 400)), mapOf(0L to 1000L), emptySet(), false)
        val params = PerformSplitRefundCase.Params(state, isGatePaymentAccepted = false, canIssueSaEvent = false)

        // The card app cancels: the cash part is fine, the card part comes back with its error.
        val failed = runBlocking { split(params) } as PerformSplitRefundCase.Outcome.PartialFailure
        assertEquals(listOf(null, PerformSplitRefundCase.RefundException.TransactionCancelled), failed.results.map { it.second })
        assertTrue(history.isEmpty() && sent.isEmpty())

        answer = PaymentSystemService.RefundOutcome.Success(400)
        assertEquals(PerformSplitRefundCase.Outcome.Success, runBlocking { split(params) })
        assertEquals(listOf(Triple("T-9", 400L, 0L), Triple("T-9", 400L, 0L)), appRefunds)
        val saved = history.single() as RefundReceipt
        assertEquals(listOf(200L, 400L), saved.listRefundPayments.map { it.amount })
        assertEquals(listOf(saved.localUUID), sent.map { it.localUUID })
        assertEquals(200L, shift.refundInCash)
    }
}
