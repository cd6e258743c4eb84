package com.valsalia.domain.interactor.paymentsystems.apibased

import app.logging2.Logger
import app.state.PaymentTransactionState
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ApiBasedPaymentSystemProcessor
import com.valsalia.domain.interactor.processor.PaymentProcessor
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.interactor.rewards.FinaliseRewardRedemptionsCase
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminalInfo
import com.valsalia.domain.interactor.sale.helpers.PaymentHelpers
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.PaymentRepository
import com.valsalia.domain.repository.PosLinkRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.MoneyFormatter
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Scheduler
import kotlinx.coroutines.asCoroutineDispatcher
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import java.util.UUID

/**
 * Starts a payment through an API-based system (a PosLink terminal, PayGate, Vantiv…): checks the
 * connection, the Spanish customer tax number and the system's setup, takes the next reference
 * number and runs the transaction on the backend in the background. The payment screen follows it
 * through the API payment transaction state (PaymentRepository); a payment taken marks its part
 * paid, and a whole-sale payment closes the sale.
 */
class PayUsingApiTransactionCase(
    private val paymentProcessor: PaymentProcessor,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val apiPaymentTransactionStateRepository: PaymentRepository,
    private val keyValueRepository: KeyValueRepository,
    private val paymentSystemRemote: PaymentSystemRemote,
    private val receiptProcessor: ReceiptProcessor,
    private val apiBasedPaymentSystemProcessor: ApiBasedPaymentSystemProcessor,
    private val finaliseRewardRedemptionsCase: FinaliseRewardRedemptionsCase,
    private val systemServices: ISystemServices,
    private val transactionScheduler: Scheduler,
    paymentExecutor: TaskExecutor,
    @Suppress("UNUSED_PARAMETER") clockSource: ClockSource,
    private val posLinkRepository: PosLinkRepository,
    private val ownerRepository: OwnerProfileRepository,
    private val formatterParser: MoneyFormatter,
    private val customerRepository: CustomerRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : SingleUseCase<PayUsingApiTransactionCase.Result, PayUsingApiTransactionCase.Params>(
    threadExecutor, postExecutionThread
) {

    /** The taken payment is recorded on the payment executor. */
    private val paymentDispatcher = paymentExecutor.asCoroutineDispatcher()

    /** [paymentUUID] names the split part to pay; none pays what is left of the whole sale. */
    data class Params(val paymentType: PaymentType, val paymentUUID: UUID? = null)

    enum class Result {
        STARTED,
        DEVICE_IS_OFFLINE,
        CUSTOMER_TAX_NUMBER_REQUIRED,
        POSLINK_TERMINAL_NOT_CONFIGURED,
        PAYGATE_NOT_CONFIGURED,
    }

    override fun buildUseCaseObservable(params: Params): Single<Result> = rxSingle(dispatcher) {
        if (!systemServices.fetchConfig().await()) return@rxSingle Result.DEVICE_IS_OFFLINE
        val state = processingReceiptStateRepository.getLatest()
        val part = params.paymentUUID?.let { id -> state.paymentsState.distributedPayments.first { it.id == id } }
        val amount = part?.amount ?: state.paymentsState.amountDue
        val tipAmount = part?.tipAmount ?: 0L
        val method = params.paymentType.method

        // In the Spanish fiscal region a large sum needs the customer's tax number.
        val customer = state.customerId?.let { customerRepository.getCustomerById(it) }
        if (ownerRepository.loadOwnerProfile()?.country?.isSpainFiscalRegion() == true &&
            !PaymentHelpers.isCustomerTaxNumberValid(formatterParser, amount + tipAmount, customer?.vatNumber)
        ) return@rxSingle Result.CUSTOMER_TAX_NUMBER_REQUIRED

        // A PosLink payment needs its terminal chosen, a PayGate one its API key.
        val terminal = if (method is PaymentType.Method.PosLink) {
            posLinkRepository.loadConfig() ?: return@rxSingle Result.POSLINK_TERMINAL_NOT_CONFIGURED
        } else null
        if (method == PaymentType.Method.PayGate && keyValueRepository.getValue(PAYGATE_API_KEY).isNullOrBlank()) {
            return@rxSingle Result.PAYGATE_NOT_CONFIGURED
        }

        val (transactionNo, refNo) = paymentProcessor.fetchAndIncNextRefNo(true, method).await()
        // The transaction is recorded with its reference, sum and method, so it can be followed and
        // cancelled; its state changes from here on.
        apiPaymentTransactionStateRepository.updatePayment(
            refNo, amount + tipAmount, method, PaymentTransactionState.WaitingForTransactionState
        )
        // The transaction keeps running after STARTED is returned; its outcome reaches the screen
        // only through the transaction state.
        disposables.add(
            runTransaction(params, part, amount, tipAmount, refNo, transactionNo, terminal)
                .subscribeOn(transactionScheduler)
                .subscribe({}, { Logger.error("API payment", "Error during API payment transaction", it) })
        )
        Result.STARTED
    }

    private fun runTransaction(
        params: Params,
        part: PaymentRecord.PaymentItem?,
        amount: Long,
        tipAmount: Long,
        refNo: String,
        transactionNo: Long,
        terminal: PosLinkTerminalInfo?,
    ): Completable {
        val paymentType = params.paymentType
        // The sale transaction as the backend runs it: the sum, the subtotal it is figured on, the
        // reference and number, whether the terminal asks for a tip, and the PosLink terminal.
        @Suppress("UNCHECKED_CAST")
        val source = paymentSystemRemote.createTransaction(
            amount + tipAmount, amount, refNo, transactionNo, paymentType.id, paymentType.useTips,
            paymentType.method, terminal
        ) as Single<PaymentSystemRemote.PaymentError>
        return apiBasedPaymentSystemProcessor.processPayment(
            refNo,
            paymentType,
            source,
            { saveState(PaymentTransactionState.Declined) },
            { response ->
                val approved = response as PaymentSystemRemote.PaymentError.SuccessTransaction
                rxSingle(paymentDispatcher) {
                    markPaid(params, part, amount, refNo, approved)
                    // A split part's payment goes back to the split (ShowError names the part); a whole one ends the sale.
                    apiPaymentTransactionStateRepository.savePayment(part?.let { PaymentTransactionState.ShowError(it.id) } ?: PaymentTransactionState.Completed(paymentType))
                    response
                }
            },
            { saveState(PaymentTransactionState.InProgress) },
        ).flatMapCompletable { response -> finalState(response)?.let { saveState(it) } ?: Completable.complete() }
            .onErrorResumeNext { error -> saveState(PaymentTransactionState.Failed(error)) }
    }

    /** The taken payment: its split part is paid, or the whole sale is paid and closed. */
    private suspend fun markPaid(
        params: Params,
        part: PaymentRecord.PaymentItem?,
        amount: Long,
        refNo: String,
        approved: PaymentSystemRemote.PaymentError.SuccessTransaction,
    ) {
        val state = processingReceiptStateRepository.getLatest()
        val transactionInfo = approved.toTransaction()
        if (part != null) {
            val payments = state.paymentsState.newListPayments.map {
                if (it.id == part.id) it.copy(
                    paidAmount = amount, tipAmount = approved.approvedTips, transactionCode = refNo,
                    transactionInfo = transactionInfo, isPaid = true
                ) else it
            }
            val paid = state.withPaymentsState(state.paymentsState.withPayments(payments))
            processingReceiptStateRepository.saveState(paid)
            paid.paymentsState.distributedPayments.firstOrNull { it.id == part.id }?.let { receiptProcessor.printSplitPayment(it) }
        } else {
            val payment = PaymentRecord.PaymentItem(
                id = UUID.randomUUID(), paymentType = params.paymentType, paidAmount = amount,
                tipAmount = approved.approvedTips, transactionCode = refNo, transactionInfo = transactionInfo, isPaid = true
            )
            processingReceiptStateRepository.saveState(state.withPaymentsState(
                ProcessingPaymentsState.fromPayment(payment, state.paymentsState.paymentTypes, state.paymentsState.fiscalIntegration)
            ))
            finaliseRewardRedemptionsCase(Unit)
            receiptProcessor.finishProcessingReceiptAsArchiveWithPrintingTasks()
        }
    }

    /** The state an unfinished answer leaves; the taken and declined ones were stored already. */
    private fun finalState(response: PaymentSystemRemote.PaymentError): PaymentTransactionState? = when (response) {
        is PaymentSystemRemote.PaymentError.SuccessTransaction, is PaymentSystemRemote.PaymentError.DetailedError -> null
        PaymentSystemRemote.PaymentError.TransactionCancelled -> PaymentTransactionState.Cancelled
        PaymentSystemRemote.PaymentError.TerminalIsOffline -> PaymentTransactionState.TerminalOffline
        PaymentSystemRemote.PaymentError.TerminalNotConnected -> PaymentTransactionState.TerminalNotConnectedState
        PaymentSystemRemote.PaymentError.TimeoutError -> PaymentTransactionState.TimedOut
        PaymentSystemRemote.PaymentError.AmountMismatch -> PaymentTransactionState.AmountMismatch
        PaymentSystemRemote.PaymentError.InsufficientFunds -> PaymentTransactionState.InsufficientFunds
        PaymentSystemRemote.PaymentError.InvalidParameters -> PaymentTransactionState.InvalidParameter
        PaymentSystemRemote.PaymentError.TeyaInvalidGrantError -> PaymentTransactionState.InvalidGrant
        else -> PaymentTransactionState.Failed()
    }

    private fun saveState(state: PaymentTransactionState): Completable =
        rxCompletable(dispatcher) { apiPaymentTransactionStateRepository.savePayment(state) }

    companion object {
        /** Where PayGate's API key is kept (PayGateSaveSettingsAndResumeTransactionCase stores it). */
        const val PAYGATE_API_KEY = "paygate_api_key"
    }
}
