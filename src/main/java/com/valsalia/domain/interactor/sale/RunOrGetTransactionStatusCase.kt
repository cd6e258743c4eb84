/*
 * Drives one card payment at a time from the stored payment-system transaction and turns its state
 * into a stream of Result values. Each round takes only the current stored transaction. A
 * Requested transaction calls the gateway for its method and maps the outcome into a Result. A
 * Failed transaction re-emits its stored result, and a Completed one is paired with the latest
 * receipt state as a Success. Handling an outcome writes the payments state to the receipt
 * repository and usually saves a new Failed or Completed transaction to the transaction store. The
 * two repositories are the shared state: what one round saves is what a later round reads.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.MerchantRole
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.interactor.executeSuspend
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaReaderInfo
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaReaderCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.interactor.rewards.FinaliseRewardRedemptionsCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository2
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.domain.service.PermissionService
import receipt.OpenReceipt
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import app.logging2.Logger
import app.state.PaymentSystemTransaction

/**
 * Runs the payment described by the stored transaction state or reports that state's status. Each
 * round emits Started first, then one outcome, and the whole sequence repeats once the stored state changes.
 */
class RunOrGetTransactionStatusCase constructor(
    private val externalPaymentSystemStateRepository: ProductRepository2,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val permissionService: PermissionService,
    private val receiptProcessor: ReceiptProcessor,
    private val paymentSystems: @JvmSuppressWildcards Map<String, PaymentSystemService>,
    private val saleThreadExecutor: TaskExecutor,
    private val cancelProcessingPaymentsCase: CancelProcessingPaymentsCase,
    private val fiscalIntegration: @JvmSuppressWildcards Provider<OwnerProfile.FiscalIntegration>,
    private val resolveValsaliaReaderCase: ResolveValsaliaReaderCase,
    private val finaliseRewardRedemptionsCase: FinaliseRewardRedemptionsCase,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase<RunOrGetTransactionStatusCase.Result, Unit>(
    threadExecutor, postExecutionThread
) {

    /**
     * Gateway outcomes and the first stored state are moved onto this scheduler, so the handling
     * and saving of results runs on the sale executor.
     */
    private val saleScheduler: Scheduler = Schedulers.from(saleThreadExecutor)

    /**
     * firstOrError takes just the value current at subscription, so a round handles exactly one
     * state; a flow that ends empty fails the stream with NoSuchElementException.
     */
    override fun buildUseCaseObservable(param: Unit): Observable<Result> {
        @Suppress("UNCHECKED_CAST")
        return (externalPaymentSystemStateRepository.observeProducts() as Flow<PaymentSystemTransaction>).asObservable()
            .observeOn(saleScheduler)
            .firstOrError()
            .flatMapObservable { state ->
                val stateResultObservable: Observable<Result> = when (state) {
                    // A payment asked of the payment system is run now.
                    is PaymentSystemTransaction.Requested -> {
                        // A missing gateway throws inside flatMapObservable, so the stream ends
                        // with an error instead of emitting a Result. Gateways are keyed by the
                        // method's server name.
                        val serverName = state.paymentType.method.name.serverName
                        val gateway = paymentSystems[serverName]
                            ?: error("Payment gateway for type ${state.paymentType.method} does not exist")
                        // The latest receipt state is read first because the request needs its
                        // receipt id and the outcome handlers need its payments. The id is the
                        // receipt number when the receipt is an OpenReceipt, otherwise the state's
                        // id as text.
                        rxSingle(dispatcher) { processingReceiptStateRepository.getLatest() }
                            .flatMap { receiptState ->
                                val receiptId = (receiptState.receipt as? OpenReceipt)?.receiptNumber ?: receiptState.id.toString()
                                // No cash register id is sent (0). The flag is true only for a
                                // split payment, which is one that has a paymentUUID.
                                val request = PaymentSystemService.TransactionLogContext(
                                    receiptId,
                                    0,
                                    0L,
                                    state.paymentUUID != null,
                                    serverName
                                )
                                // The outcome is moved back onto saleScheduler before
                                // handlePaymentResult, so the repository writes that follow run on
                                // the sale executor, not on the gateway's thread.
                                gateway.refundWithAmount(serverName, state.amount, state.tipAmount, 0L, request)
                                    .observeOn(saleScheduler)
                                    .flatMap { result -> handlePaymentResult(receiptState, state, result) }
                            }
                            .toObservable()
                    }
                    is PaymentSystemTransaction.Failed -> Observable.just(state.result)
                    is PaymentSystemTransaction.Completed -> {
                        // No gateway call is made for a Completed transaction: it is only paired
                        // with whatever receipt state is stored now.
                        rxSingle(dispatcher) { processingReceiptStateRepository.getLatest() }
                            .map<Result> { it.toSuccessResult(state) }
                            .toObservable()
                    }
                    else -> Observable.error(IllegalStateException("Transaction not started"))
                }
                // The started event always precedes the state's own result
                buildStartedEmission(state).concatWith(stateResultObservable)
            }
            // Reads the latest transaction state again once a round completes and the state has changed (a round
            // that saved its outcome would else replay it at once, again and again)
            .repeatWhen { rounds -> rounds.concatMapMaybe { (externalPaymentSystemStateRepository.observeProducts() as Flow<Any>).asObservable().skip(1).firstElement() } }
    }

    /**
     * Only the three transaction states that carry a payment type and amounts produce a Started
     * event; the destructured Triple holds type, amount and tip in that order.
     */
    private fun buildStartedEmission(state: PaymentSystemTransaction): Observable<Result> {
        val (paymentType, amount, tipAmount) = when (state) {
            is PaymentSystemTransaction.Requested -> Triple(state.paymentType, state.amount, state.tipAmount)
            is PaymentSystemTransaction.Completed -> Triple(state.paymentType, state.amount, state.tipAmount)
            is PaymentSystemTransaction.Failed -> Triple(state.paymentType, state.amount, state.tipAmount)
            // Nothing was started: only the state's own error follows.
            else -> return Observable.empty()
        }
        // This runs for a Failed or Completed replay too, so a replayed outcome is still preceded
        // by Started, and the reader lookup runs again. Unlike the other rxSingle calls, no
        // dispatcher is passed here.
        return rxSingle<Result> {
            val method = paymentType.method
            // The reader is resolved only for the Valsalia method and is null for every other
            // method.
            Result.Started(method, amount, tipAmount, resolveValsaliaReader(method))
        }.toObservable()
    }

    // step 2: handle result
    private fun handlePaymentResult(
        paymentsState: ProcessingReceiptState, realtimeState: PaymentSystemTransaction.Requested, it: PaymentSystemService.PaymentOutcome
    ): Single<Result> {
        // Any exception thrown while parsing the outcome, such as paying an already paid split
        // payment, becomes a Single error and ends the whole stream.
        return rxSingle(dispatcher) { parseResponse(paymentsState, it, realtimeState) }
    }

    /**
     * The Success carries the stored Completed transaction unchanged along with this receipt
     * state.
     */
    private fun ProcessingReceiptState.toSuccessResult(realtimeState: PaymentSystemTransaction.Completed): Result {
        return Result.Success(
            realtimeState,
            this
        )
    }

    // Prefers the tip reported by the payment system over the requested one
    private fun PaymentSystemService.PaymentOutcome.PaymentFinished.resolveTipAmount(defaultTipAmount: Long): Long {
        // Example: a requested tip of 100 with 150 approved gives 150. With 0 approved, it gives
        // 100, so an approved tip of zero can never replace a nonzero requested tip.
        if (transactionInfo.approvedAmountTips != 0L) {
            return transactionInfo.approvedAmountTips
        }
        return defaultTipAmount
    }

    private suspend fun handleFailureResult(
        processingState: ProcessingReceiptState,
        realtimeState: PaymentSystemTransaction.Requested,
        result: Result
    ): Result {
        // Example: with one distributed payment, that payment is reset whatever the paymentUUID.
        // With three payments, only the one whose id equals paymentUUID is reset, and with a null
        // paymentUUID none of the three is.
        val hasSeveralPayments = processingState.paymentsState.distributedPayments.size > 1

        val updatedPayments = processingState.paymentsState.distributedPayments
            .map {
                if (!hasSeveralPayments || realtimeState.paymentUUID == it.id) {
                    // The failed payment loses its tip and is not paid.
                    it.copy(tipAmount = 0L, isPaid = false)
                } else {
                    it
                }
            }
        val updatedPaymentsState = processingState.paymentsState.withPayments(updatedPayments)
        // The receipt state is saved before the transaction is marked Failed. The Failed
        // transaction keeps the result, so a later round on this state replays it through the
        // Failed branch.
        processingReceiptStateRepository.saveState(processingState.withPaymentsState(updatedPaymentsState))
        externalPaymentSystemStateRepository.saveProduct(
            PaymentSystemTransaction.Failed(
                realtimeState.amount,
                realtimeState.paymentType,
                realtimeState.paymentUUID,
                realtimeState.tipAmount,
                result,
                null
            )
        )
        return result
    }

    private suspend fun handleSuccessResult(
        processingState: ProcessingReceiptState,
        realtimeState: PaymentSystemTransaction.Requested,
        success: PaymentSystemService.PaymentOutcome.PaymentFinished
    ): Result {
        // A paymentUUID marks one part of a split payment; without it the transaction pays the
        // whole receipt.
        return if (realtimeState.paymentUUID != null) {
            handlePartialPaymentSuccessResult(processingState, realtimeState, success)
        } else {
            // The whole-receipt payment gets a new random id, and its paid amount is the requested
            // amount, not an amount reported by the gateway.
            val currentPayment = PaymentRecord.PaymentItem(
                id = UUID.randomUUID(),
                paymentType = realtimeState.paymentType,
                paidAmount = realtimeState.amount,
                tipAmount = success.resolveTipAmount(realtimeState.tipAmount),
                transactionCode = success.transactionCode,
                transactionInfo = success.transactionInfo,
                isPaid = true
            )

            // The payments state is rebuilt from this single payment, keeping only the payment
            // types and fiscal integration of the previous state, so any earlier distributed
            // payments are dropped.
            val updatedPaymentsState = ProcessingPaymentsState
                .fromPayment(currentPayment, processingState.paymentsState.paymentTypes, processingState.paymentsState.fiscalIntegration)

            // The paid state is saved before rewards are finalised and before the receipt is
            // archived or submitted; a failure in those later steps leaves the payment already
            // recorded as paid.
            processingReceiptStateRepository.saveState(processingState.withPaymentsState(updatedPaymentsState))
            finaliseRewardRedemptionsCase.executeSuspend()
            // The provider is queried on every success, so the current fiscal integration setting
            // decides between Spanish fiscal submission and plain archiving.
            if (fiscalIntegration.get().isSpainIntegrated)
                submitEsFiscalReceipt(processingState, realtimeState, success)
            else
                saveReceipt(processingState, realtimeState, success)
        }
    }

    private suspend fun handlePartialPaymentSuccessResult(
        processingState: ProcessingReceiptState,
        realtimeState: PaymentSystemTransaction.Requested,
        success: PaymentSystemService.PaymentOutcome.PaymentFinished
    ): Result {
        // handleSuccessResult calls this only when paymentUUID is non-null; requireNotNull turns
        // the value into a non-null UUID.
        val paymentUUID = requireNotNull(realtimeState.paymentUUID)

        val currentPayments = processingState.paymentsState.distributedPayments

        // The matching payment gets its full planned amount as paidAmount. Its tip is resolved
        // against its own stored tip, not the requested one, and every other payment is kept as
        // is.
        val updatedPayments = currentPayments.map {
            if (it.id == paymentUUID) {
                if (it.isPaid) {
                    throw IllegalStateException("Can't pay already paid payment")
                }
                it.copy(
                    tipAmount = success.resolveTipAmount(it.tipAmount),
                    paidAmount = it.amount,
                    transactionCode = success.transactionCode,
                    transactionInfo = success.transactionInfo,
                    isPaid = true
                )
            } else {
                it
            }
        }

        val updatedPaymentsState = processingState.paymentsState.withPayments(updatedPayments)
        // Unlike the whole-receipt path, this path saves only the receipt state. It saves no
        // Completed transaction, does not finalise rewards and does not archive the receipt.
        processingReceiptStateRepository.saveState(processingState.withPaymentsState(updatedPaymentsState))

        // The payment is read back from the updated state so the printed split payment has its
        // paid values. If the id matches nothing, only an error is logged and a partial success is
        // still returned.
        val updatedPayment = updatedPaymentsState.distributedPayments.find { it.id == paymentUUID }
        if (updatedPayment == null) {
            Logger.error(message = "Cannot find the target partial payment to print")
        } else {
            receiptProcessor.printSplitPayment(updatedPayment)
        }
        // A transaction-info error does not undo the paid mark saved above; it only selects which
        // partial-success result is returned.
        val transactionInfoException = success.error
        return if (transactionInfoException == null) Result.PartialSuccess(paymentUUID) else Result.PartialSuccessWithTransactionInfoFailed(
            paymentUUID,
            transactionInfoException
        )
    }

    /**
     * The payment system's outcome: PaymentFinished pays; Idle and Pending (a cancel in the payment
     * app) cancel; Processing means the account is not authorised; the other final states decline.
     */
    private suspend fun parseResponse(
        processingState: ProcessingReceiptState,
        it: PaymentSystemService.PaymentOutcome,
        realtimeState: PaymentSystemTransaction.Requested
    ): Result {
        // The when covers every outcome without an else, so a new PaymentOutcome type breaks
        // compilation here until it is mapped.
        return when (it) {
            is PaymentSystemService.PaymentOutcome.PaymentFinished -> {
                handleSuccessResult(processingState, realtimeState, it)
            }
            PaymentSystemService.PaymentOutcome.Idle,
            PaymentSystemService.PaymentOutcome.Pending -> {
                handleFailureResult(processingState, realtimeState, Result.Cancelled)
            }
            PaymentSystemService.PaymentOutcome.Processing -> {
                // The back-office permission is read when the outcome arrives and travels inside
                // the result.
                val hasPermission = permissionService.hasPermission(MerchantRole.Permission.ACCESS_BACK_OFFICE)
                handleFailureResult(
                    processingState,
                    realtimeState,
                    Result.PaymentSystemNotAutorized(realtimeState.paymentType.method, hasPermission)
                )
            }
            // These final states are all treated as a decline and go through the same failure
            // handling as a cancel.
            PaymentSystemService.PaymentOutcome.Authorised,
            PaymentSystemService.PaymentOutcome.Voided,
            PaymentSystemService.PaymentOutcome.Refunded -> {
                handleFailureResult(processingState, realtimeState, Result.PaymentDeclined)
            }
            is PaymentSystemService.PaymentOutcome.TeyaSdkPaymentSystemError -> {
                handleFailureResult(processingState, realtimeState, Result.TeyaSdkPaymentSystemError(it.reason))
            }
            is PaymentSystemService.PaymentOutcome.ValsaliaPaymentSystemError -> {
                handleFailureResult(processingState, realtimeState, Result.ValsaliaPaymentSystemError(it.reason))
            }
        }
    }

    private suspend fun resolveValsaliaReader(method: PaymentType.Method): ValsaliaReaderInfo? {
        // Every method other than ValsaliaPayment skips the reader lookup, so Started then carries
        // a null reader.
        if (method != PaymentType.Method.ValsaliaPayment)
            return null
        return resolveValsaliaReaderCase.executeSuspend()
    }

    private suspend fun saveReceipt(
        processingState: ProcessingReceiptState,
        realtimeState: PaymentSystemTransaction.Requested,
        it: PaymentSystemService.PaymentOutcome.PaymentFinished
    ): Result {
        // The receipt is archived with its print tasks before the transaction is saved as
        // Completed.
        receiptProcessor.finishProcessingReceiptAsArchiveWithPrintingTasks()
        return saveSuccessToExternalSystem(realtimeState, processingState, it)
    }

    private suspend fun saveSuccessToExternalSystem(
        realtimeState: PaymentSystemTransaction.Requested,
        state: ProcessingReceiptState,
        it: PaymentSystemService.PaymentOutcome.PaymentFinished
    ): Result {
        // The Completed transaction copies the amount, payment type, paymentUUID and requested tip
        // from the request. The tip resolved from the gateway is not stored here.
        val completedStatus = PaymentSystemTransaction.Completed(
            realtimeState.amount,
            realtimeState.paymentType,
            realtimeState.paymentUUID,
            realtimeState.tipAmount,
            null
        )

        externalPaymentSystemStateRepository.saveProduct(
            completedStatus
        )
        val transactionInfoException = it.error
        // Even with a transaction-info error, the Completed transaction is already saved, so the
        // payment counts as done; only the returned result differs.
        return if (transactionInfoException != null)
            Result.SuccessWithTransactionInfoFailed(transactionInfoException)
        else
            Result.Success(completedStatus, state)
    }

    private suspend fun submitEsFiscalReceipt(
        state: ProcessingReceiptState,
        realtimeState: PaymentSystemTransaction.Requested,
        it: PaymentSystemService.PaymentOutcome.PaymentFinished
    ): Result {

        // A FiscalFailure response (the receipt taken) completes the transaction as a success. A
        // Failure response cancels the processing payments as a fiscal error and does not mark
        // the transaction Completed.
        return when (val result = receiptProcessor.tryToSubmitEsReceipt()) {
            is ReceiptRemote.SubmitResponse.FiscalFailure -> saveSuccessToExternalSystem(realtimeState, state, it)
            is ReceiptRemote.SubmitResponse.Failure -> {
                // The cancel observable is built and awaited directly, so the processing payments
                // are cancelled before the fiscal error is returned, and within the same
                // coroutine.
                cancelProcessingPaymentsCase.buildUseCaseObservable(CancelProcessingPaymentsCase.Param()).await()
                Result.EsFiscalError(result.type, result.message)
            }
        }
    }

    /**
     * Every value the stream emits is one of these; this use case builds only some of them.
     */
    sealed interface Result {
        data object InProgress : Result
        /**
         * Emitted first in each round. It holds the method and the stored amounts, and
         * valsaliaReader is non-null only for the Valsalia method.
         */
        data class Started(val paymentMethod: PaymentType.Method, val amount: Long, val tipAmount: Long, val valsaliaReader: ValsaliaReaderInfo?) : Result
        /**
         * state is the Completed transaction, either saved in this round or replayed from the
         * store.
         */
        data class Success(val state: PaymentSystemTransaction, val receiptState: ProcessingReceiptState) : Result
        data object GeoLocationRequired : Result
        /**
         * Returned after a whole-receipt payment has already been archived or fiscally submitted
         * and its Completed transaction saved.
         */
        data class SuccessWithTransactionInfoFailed(val transactionInfoException: PaymentSystemService.PaymentSystemException) : Result
        data class PaymentSystemNotAutorized(val method: PaymentType.Method, val hasBackOfficeAccess: Boolean) : Result
        data class PaymentSystemTokenExpired(val paymentMethod: PaymentType.Method) : Result
        data class TeyaSdkPaymentSystemError(val reason: PaymentSystemService.PaymentsAppStatus) : Result
        data class ValsaliaPaymentSystemError(val reason: PaymentSystemService.ErrorReason) : Result
        data object Cancelled : Result
        data object PaymentDeclined : Result
        data class AppNotInstalled(val method: PaymentType.Method) : Result
        /**
         * paymentUUID is the id of the split payment that was just marked paid.
         */
        data class PartialSuccess(val paymentUUID: UUID) : Result
        data class PartialSuccessWithTransactionInfoFailed(val paymentUUID: UUID, val transactionInfoException: PaymentSystemService.PaymentSystemException) : Result
        /**
         * Carries the type and message from a Failure submit response, after the processing
         * payments were cancelled.
         */
        data class EsFiscalError(val type: ReceiptRemote.EsFiscalErrorType, val message: String?) : Result
    }
}
