package com.valsalia.domain.interactor.processor

import app.printer.receipt.SaudiArabiaReceiptQrDetail
import app.state.PaymentTransactionState
import com.valsalia.domain.interactor.paymentsystems.apibased.PayUsingApiTransactionCase
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.domain.repository.PaymentRepository
import app.state.PaymentSystemTransaction
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaPaymentSetupReadinessCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaReaderCase
import com.valsalia.domain.interactor.sale.CancelProcessingPaymentsCase
import com.valsalia.domain.interactor.sale.FinishCurrentReceiptWithPartialPaymentsCase
import com.valsalia.domain.interactor.sale.RunOrGetTransactionStatusCase
import com.valsalia.domain.interactor.sale.StartAndroidConnectionPaymentCase
import com.valsalia.domain.repository.ProductRepository2
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.domain.service.PermissionService
import io.reactivex.Single
import kotlinx.coroutines.flow.MutableStateFlow
import app.receipt.createSimpleItem
import app.tax.TaxComparator
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import app.receipt.ParentReceiptItem
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Payment2
import com.valsalia.domain.interactor.refund.RefundProducts
import pricing.RefundCalculator
import receipt.RefundReceipt
import com.valsalia.domain.Customer
import com.valsalia.domain.CustomerAddress
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.Shift
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.interactor.rewards.FinaliseRewardRedemptionsCase
import com.valsalia.domain.interactor.rewards.RewardsProcessingState
import com.valsalia.domain.interactor.sale.FinaliseRewardsAndCreateSinglePaymentCase
import com.valsalia.domain.interactor.sale.PayOfflineConnectionPaymentCase
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import qrcode.QrCode
import receipt.BelroRio
import receipt.ReceiptDraft
import java.lang.reflect.Proxy
import java.util.UUID

/** Charging, and the paid sale closed by the receipt processor into a numbered history receipt. */
class ReceiptProcessorFinishTest {

    private val calculator = ReceiptDiscountCalculator { false }
    private val sale = ProcessingReceiptStateRepositoryImpl()
    private val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, false,
        PaymentType.TipCalculationBase.TOTAL)
    private val history = mutableListOf<BelroRio>()
    private val savedNumbers = mutableListOf<Pair<Long, Int>>()
    private val soldTickets = mutableListOf<Set<Long>>()
    private val customers = mutableMapOf<Any?, Customer>(9L to Customer(
        id = 9, publicId = "", freeNumber = null, name = "Eve", nameByMerchant = null, email = null,
        isEmailConfirmed = false, balance = 300, note = null, visits = 4, birthDay = null, lastVisit = null,
        address = CustomerAddress("", "", "", "", CountryCode.GB), customerCode = "C9", vatNumber = "", idType = null,
    ))
    private val esSent = mutableListOf<BelroRio>()
    private val markedSent = mutableListOf<UUID>()
    private var esAnswer: ReceiptRemote.SubmitResponse = ReceiptRemote.SubmitResponse.FiscalFailure
    private var shift = Shift(1, 2, "Ann", paymentItems = emptyMap(), taxItems = emptyMap(), discountItems = emptyMap(), shiftNumber = 5)

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private val credentialsForPayments = answering<CredentialsRepository> { m, args ->
            when (m) {
                "fetchTradeNumbers" -> CredentialsRepository.ReceiptTradeNumbers(di = 7, cashRegisterNo = 2, receiptNo = 41)
                "loadCashRegister" -> CashRegister(3, "Front", 7, 41, null, 2, true)
                "loadOutlet" -> null
                "getNextReceiptRefId" -> 12L
                "saveTradeNumbers" -> { savedNumbers += (args[0] as Long) to (args[1] as Int); Unit }
                else -> error(m)
            }
        }

    private val processor = ReceiptProcessor(
        credentialsForPayments,
        answering { m, _ -> if (m == "getMerchant") Merchant(2, "Ann", null, "a@b.c", false, MerchantRole(1, emptySet())) else error(m) },
        answering<CustomerRepository> { m, args ->
            when (m) {
                "getCustomerById" -> customers[args[0]]
                "save" -> { (args[0] as Customer).let { customers[it.id] = it }; Unit }
                else -> error(m)
            }
        },
        calculator,
        PrinterPool(answering<PrinterFactory> { m, _ -> error(m) }, threading2.TaskExecutor { it.run() }),
        answering { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        answering { m, _ -> error(m) },
        answering<ReceiptRepository2> { m, args ->
            when (m) {
                "saveHistoryReceipts" -> { @Suppress("UNCHECKED_CAST") history += args[1] as List<BelroRio>; Unit }
                "markReceiptsSent" -> { @Suppress("UNCHECKED_CAST") markedSent += args[0] as Collection<UUID>; Unit }
                "deleteOpenReceiptsBySyncIds" -> {
                    assertEquals(DeletedOpenReceipt.Reason.SOLD, args[1])
                    @Suppress("UNCHECKED_CAST") soldTickets += args[0] as Set<Long>; Unit
                }
                else -> error(m)
            }
        },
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
        emptyMap(), answering { m, _ -> error(m) },
        answering<ReceiptRemote> { m, args ->
            if (m == "sendEsReceipt") { esSent += args[1] as BelroRio; esAnswer } else error(m)
        },
    )

    private fun line(id: Long, price: Long) =
        Product(id = id, name = "P$id", count = 0, keepCount = false, salePrice = price, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()

    private fun paidWithCash(receipt: receipt.DiscountedReceiptSale, paid: Long) =
        ProcessingReceiptState(calculator.calculateReceipt("test", receipt)).withPaymentsState(
            ProcessingPaymentsState.fromPayment(
                PaymentRecord.PaymentItem(UUID.randomUUID(), cash, paidAmount = paid, changeAmount = paid - 1000),
                listOf(cash), OwnerProfile.FiscalIntegration.NONE
            )
        )

    @Test
    fun aPaidSaleBecomesTheNextNumberedHistoryReceiptWithItsPayment() = runBlocking {
        val draft = ReceiptDraft(listReceiptItems = listOf(line(1, 600), line(2, 400)))
        sale.saveState(paidWithCash(draft, 1000))

        val archive = processor.finishProcessingReceiptAsArchiveWithPrintingTasks()

        assertEquals(listOf(archive), history)
        assertEquals("2-0042", archive.label)
        assertEquals(draft.localUUID, archive.parentUuid)
        assertEquals("Ann", archive.subtitle)
        assertEquals("Front", archive.cashRegisterName)
        assertEquals(listOf("P1", "P2"), archive.items.map { it.name })
        assertEquals(1000, archive.calculation.finalAmount)
        assertEquals(listOf(1000L), archive.payments.map { it.amount })
        // The register's numbers move on, so the next sale gets 43.
        assertEquals(listOf(8L to 42), savedNumbers)
        // A new sale was never a saved ticket, so no ticket is removed as sold.
        assertEquals(emptyList<Set<Long>>(), soldTickets)
        // The open shift counts the sale and its cash.
        assertEquals(listOf(1000L, 1000L, 1000L), listOf(shift.grossSales, shift.netSales, shift.paymentInCash))
        assertEquals(1000L, shift.paymentItems.getValue(cash.id).paymentAmount)
    }

    @Test
    fun aTicketTakenUpAgainIsRemovedFromOpenTicketsWhenSold() = runBlocking {
        val ticket = ReceiptDraft(listReceiptItems = listOf(line(1, 1000))).createOpenReceipt(revision = 1, sequenceNumber = 55, cashierName = "Bob")
        sale.saveState(paidWithCash(ticket, 1000))

        val archive = processor.finishProcessingReceiptAsArchiveWithPrintingTasks()

        assertEquals("Bob", archive.subtitle)
        assertEquals(listOf(setOf(ticket.createdAt)), soldTickets)
    }

    @Test
    fun chargingCashTakesTheTenderedSumGivesChangeAndClosesTheSale() = runBlocking {
        val draft = ReceiptDraft(listReceiptItems = listOf(line(1, 600), line(2, 250)))
        sale.saveState(ProcessingReceiptState(calculator.calculateReceipt("test", draft)).withPaymentsState(
            ProcessingPaymentsState(850, emptyList(), listOf(cash), OwnerProfile.FiscalIntegration.NONE)))
        val finalise = FinaliseRewardRedemptionsCase(answering { m, _ -> error(m) }, sale, RewardsProcessingState(), Dispatchers.Unconfined)
        val charge = PayOfflineConnectionPaymentCase(processor,
            FinaliseRewardsAndCreateSinglePaymentCase(finalise, sale, Dispatchers.Unconfined), sale,
            answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
            answering<OwnerProfileRepository> { m, _ -> if (m == "getCountry") CountryCode.GB else error(m) },
            object : TaskExecutor { override fun execute(command: Runnable) = command.run() },
            object : SchedulerProvider { override fun scheduler() = Schedulers.trampoline() })

        // Only cash says how much was handed over.
        assertTrue(runCatching { charge.buildUseCaseObservable(PayOfflineConnectionPaymentCase.Params(cash, null, null)).blockingGet() }.isFailure)
        assertEquals(PayOfflineConnectionPaymentCase.Result.Success,
            charge.buildUseCaseObservable(PayOfflineConnectionPaymentCase.Params(cash, 1000, null)).blockingGet())

        val payment = history.single().payments.single()
        assertEquals(850L, payment.amount)
        assertEquals(150L, payment.changeAmount)
        assertTrue(sale.getLatest().paymentsState.fullyPaid)
    }

    @Test
    fun theSaleCountsAsAVisitOfItsCustomerAndTakesTheRedeemedBonus() = runBlocking {
        // 100 of the customer's 300 bonus points pay part of the sale.
        val draft = ProcessingReceiptState(ReceiptDraft(listReceiptItems = listOf(line(1, 1000)), customerId = 9)).withBonusAmount(100).receipt
        sale.saveState(paidWithCash(draft, 900))

        val archive = processor.finishProcessingReceiptAsArchiveWithPrintingTasks()

        val eve = customers.getValue(9L)
        assertEquals(5, eve.visits)
        assertEquals(java.util.Date(archive.closedAt), eve.lastVisit)
        assertEquals(100L, archive.calculation.totalBonusRedeemed)
        assertEquals(200L, eve.balance)
    }

    @Test
    fun aRefundComesOffTheOpenShift() = runBlocking {
        sale.saveState(paidWithCash(ReceiptDraft(listReceiptItems = listOf(line(1, 600), line(2, 400))), 1000))
        val archive = processor.finishProcessingReceiptAsArchiveWithPrintingTasks()
        val tea = archive.listArchiveReceiptItems.first { it.name == "P1" } as ParentReceiptItem
        val cashBack = Payment2.ConnectedPayment.SavedConnectedPayment(UUID.randomUUID(), 0, 1, cash, amount = 600, feeAmount = 0)
        val refund = RefundCalculator().calculate(archive,
            RefundReceipt.fromBelroRio(archive, emptyMap<Long, RefundProducts.Selection.Product>(), 20L)
                .copy(listRefundReceiptItems = listOf(tea.createChild(1000)), listRefundPayments = listOf(cashBack)))

        processor.updateCurrentShiftRefundAmount(refund)

        assertEquals(listOf(1000L, 600L, 400L), listOf(shift.grossSales, shift.refunds, shift.netSales))
        assertEquals(600L, shift.refundInCash)
        assertEquals(400L, shift.paymentItems.getValue(cash.id).netAmount)
    }

    @Test
    fun aSpanishSaleClosesOnlyOnceTheFiscalBackendTakesIt() = runBlocking {
        val draft = ReceiptDraft(listReceiptItems = listOf(line(1, 1000)))
        sale.saveState(paidWithCash(draft, 1000))
        esAnswer = ReceiptRemote.SubmitResponse.Failure(ReceiptRemote.EsFiscalErrorType.NotAcceptedError, "no")

        assertEquals(esAnswer, processor.tryToSubmitEsReceipt())
        // Rejected: sent numbered, but nothing stored and the register keeps its numbers.
        assertEquals(listOf("2-0042"), esSent.map { it.label })
        assertTrue(history.isEmpty() && savedNumbers.isEmpty())

        esAnswer = ReceiptRemote.SubmitResponse.FiscalFailure
        assertEquals(esAnswer, processor.tryToSubmitEsReceipt())
        assertEquals(esSent.last().localUUID, history.single().localUUID)
        assertEquals(listOf(8L to 42), savedNumbers)
        // The fiscal backend has it, so the receipt sync does not send it again.
        assertEquals(listOf(history.single().localUUID), markedSent)
    }

    @Test
    fun aSalePaidThroughAPaymentAppClosesWithItsTransaction() = runBlocking {
        val sumUp = PaymentType(4, PaymentType.Method.SumUp, "Card", 0, false, false, null, null, false,
            PaymentType.TipCalculationBase.TOTAL)
        sale.saveState(ProcessingReceiptState(calculator.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(line(1, 1000)))))
            .withPaymentsState(ProcessingPaymentsState(1000, emptyList(), listOf(sumUp), OwnerProfile.FiscalIntegration.NONE)))
        val transaction = MutableStateFlow<PaymentSystemTransaction>(PaymentSystemTransaction.Empty)
        val transactions = answering<ProductRepository2> { m, args ->
            when (m) {
                "observeProducts" -> transaction
                "saveProduct" -> { transaction.value = args[0] as PaymentSystemTransaction; Unit }
                else -> error(m)
            }
        }
        val executor = object : TaskExecutor { override fun execute(command: Runnable) = command.run() }
        val ui = object : SchedulerProvider { override fun scheduler() = Schedulers.trampoline() }
        val app = object : PaymentSystemService {
            override fun refundWithAmount(paymentReadableName: String, amount: Long, tip: Long, extra: Long,
                transactionLogContext: PaymentSystemService.TransactionLogContext?) =
                Single.just<PaymentSystemService.PaymentOutcome>(PaymentSystemService.PaymentOutcome.PaymentFinished(
                    "T-1", TransactionInfo("R1", "N1", transactionData = null)))
            override fun refund(transactionCode: String, amount: Long, tip: Long,
                transactionLogContext: PaymentSystemService.TransactionLogContext?) = error("not used")
        }
        val start = StartAndroidConnectionPaymentCase(
            answering { m, _ -> if (m == "getCountry") CountryCode.GB else error(m) }, sale, transactions,
            answering { m, _ -> error(m) },
            ResolveValsaliaPaymentSetupReadinessCase(answering { m, _ -> error(m) }, Dispatchers.Unconfined),
            answering<ISystemServices> { m, _ -> if (m == "fetchConfig") Single.just(true) else error(m) },
            answering { m, _ -> error(m) }, executor, ui)
        val run = RunOrGetTransactionStatusCase(transactions, sale,
            PermissionService(Dispatchers.Unconfined, MerchantNotifier(), answering { m, _ -> error(m) },
                answering { m, _ -> error(m) }, threading2.TaskExecutor { it.run() }, ui),
            processor, mapOf(PaymentType.Method.Name.SUMUP.serverName to app), executor,
            CancelProcessingPaymentsCase(sale, answering { m, _ -> error(m) }, processor, calculator, executor, ui),
            { OwnerProfile.FiscalIntegration.NONE },
            ResolveValsaliaReaderCase(answering { m, _ -> error(m) }, Dispatchers.Unconfined),
            FinaliseRewardRedemptionsCase(answering { m, _ -> error(m) }, sale, RewardsProcessingState(), Dispatchers.Unconfined),
            executor, ui)

        assertEquals(StartAndroidConnectionPaymentCase.ConnectionStartState.Started,
            start.buildUseCaseObservable(StartAndroidConnectionPaymentCase.Params(sumUp, null)).blockingGet())
        // Handed over, not paid yet.
        assertTrue(transaction.value is PaymentSystemTransaction.Requested)
        assertTrue(history.isEmpty())

        val results = run.buildUseCaseObservable(Unit).take(2).toList().blockingGet()

        assertEquals(RunOrGetTransactionStatusCase.Result.Started(PaymentType.Method.SumUp, 1000, 0, null), results[0])
        assertTrue(results[1] is RunOrGetTransactionStatusCase.Result.Success)
        val payment = history.single().payments.single()
        assertEquals(listOf(1000L, "T-1", "R1"), listOf(payment.amount, payment.reference, payment.terminal?.refID))
        assertTrue(transaction.value is PaymentSystemTransaction.Completed)
    }

    @Test
    fun aSaleSplitIntoPaidPartsClosesWithEachPart() {
        val draft = ReceiptDraft(listReceiptItems = listOf(line(1, 1000)))
        runBlocking {
            sale.saveState(ProcessingReceiptState(calculator.calculateReceipt("test", draft)).withPaymentsState(
                ProcessingPaymentsState(1000, listOf(
                    PaymentRecord.PaymentItem(UUID.randomUUID(), cash, paidAmount = 400, isPaid = true, isEdited = true),
                    PaymentRecord.PaymentItem(UUID.randomUUID(), cash, paidAmount = 600, isPaid = true, isEdited = true),
                ), listOf(cash), OwnerProfile.FiscalIntegration.NONE)))
        }
        val finish = FinishCurrentReceiptWithPartialPaymentsCase(
            answering<OwnerProfileRepository> { m, _ -> if (m == "getCountry") CountryCode.GB else error(m) },
            sale, answering { m, _ -> error(m) }, processor,
            FinaliseRewardRedemptionsCase(answering { m, _ -> error(m) }, sale, RewardsProcessingState(), Dispatchers.Unconfined),
            answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
            object : TaskExecutor { override fun execute(command: Runnable) = command.run() },
            object : SchedulerProvider { override fun scheduler() = Schedulers.trampoline() })

        assertEquals(FinishCurrentReceiptWithPartialPaymentsCase.UseCaseOutcome.Success,
            finish.buildUseCaseObservable(Unit).blockingGet())
        assertEquals(listOf(400L, 600L), history.single().payments.map { it.amount })
    }

    @Test
    fun aSalePaidThroughTheBackendClosesOnceTheTerminalApproves() {
        val vantiv = PaymentType(6, PaymentType.Method.Vantiv, "Card", 0, false, false, null, null, false,
            PaymentType.TipCalculationBase.TOTAL)
        val payGate = PaymentType(7, PaymentType.Method.PayGate, "Gate", 0, false, false, null, null, false,
            PaymentType.TipCalculationBase.TOTAL)
        runBlocking {
            sale.saveState(ProcessingReceiptState(calculator.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(line(1, 1000)))))
                .withPaymentsState(ProcessingPaymentsState(1000, emptyList(), listOf(vantiv, payGate), OwnerProfile.FiscalIntegration.NONE)))
        }
        val states = mutableListOf<Any?>()
        val started = mutableListOf<List<Any?>>()
        val approved = PaymentSystemRemote.PaymentError.SuccessTransaction(PaymentSystemRemote.ResultCode.values().first(),
            "R-9", "ok", "A1", 1000, "VISA", "4242", 0, 0, 1000, "2-5-12", 12, null, null, null, null, null, null, null,
            null, null, transactionData = null)
        val executor = object : TaskExecutor { override fun execute(command: Runnable) = command.run() }
        val remote = answering<PaymentSystemRemote> { m, args ->
            if (m == "createTransaction") { started += args.toList(); Single.just(approved) } else error(m)
        }
        val pay = PayUsingApiTransactionCase(
            PaymentProcessor(answering { m, _ -> error(m) }, credentialsForPayments, answering { m, _ -> error(m) }, RefundCalculator()),
            sale, answering<PaymentRepository> { m, args ->
                when (m) {
                    "savePayment" -> { states += args[0]; Unit }
                    "updatePayment" -> { assertEquals(listOf<Any?>("3-41-12", 1000L, PaymentType.Method.Vantiv), args.take(3)); states += args[3]; Unit }
                    else -> error(m)
                }
            },
            answering<KeyValueRepository> { m, _ -> if (m == "getValue") null else error(m) },
            remote, processor,
            ApiBasedPaymentSystemProcessor(remote, answering { m, _ -> error(m) }, sale, processor, Dispatchers.Unconfined),
            FinaliseRewardRedemptionsCase(answering { m, _ -> error(m) }, sale, RewardsProcessingState(), Dispatchers.Unconfined),
            answering<ISystemServices> { m, _ -> if (m == "fetchConfig") Single.just(true) else error(m) },
            Schedulers.trampoline(), executor, answering { m, _ -> error(m) },
            answering { m, _ -> error(m) },
            answering<OwnerProfileRepository> { m, _ -> if (m == "loadOwnerProfile") OwnerProfileRequeryRepository.getDefaultProfile().copy(country = CountryCode.GB) else error(m) },
            answering { m, _ -> error(m) }, answering { m, _ -> error(m) },
            executor, object : SchedulerProvider { override fun scheduler() = Schedulers.trampoline() })

        // PayGate without its API key is set up first.
        assertEquals(PayUsingApiTransactionCase.Result.PAYGATE_NOT_CONFIGURED,
            pay.buildUseCaseObservable(PayUsingApiTransactionCase.Params(payGate)).blockingGet())
        assertEquals(PayUsingApiTransactionCase.Result.STARTED,
            pay.buildUseCaseObservable(PayUsingApiTransactionCase.Params(vantiv)).blockingGet())

        // The backend ran the whole sale under the register's next reference; the sale is closed.
        assertEquals(listOf<Any?>(1000L, 1000L, "3-41-12", 12L, 6L, false, PaymentType.Method.Vantiv, null), started.single())
        val payment = history.single().payments.single()
        assertEquals(listOf(1000L, "3-41-12", "R-9"), listOf(payment.amount, payment.reference, payment.terminal?.refID))
        assertTrue(states.first() is PaymentTransactionState.WaitingForTransactionState)
        assertTrue(states.last() is PaymentTransactionState.Completed)
    }
}
