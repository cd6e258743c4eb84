package com.valsalia.domain.interactor.sale

import com.valsalia.domain.MerchantRole
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Payment
import com.valsalia.domain.PaymentSystemType
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.interactor.executeSuspend
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentResult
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
import executor.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.UUID
import javax.inject.Provider
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import logging.ValsaliaLogger
import scheduler.toScheduler
import app.state.PaymentSystemTransaction

/**
 * Runs the payment described by the stored transaction state or reports that state's status. Each
 * round emits Started first, then one outcome, and the whole sequence repeats after every round.
 */
class RunOrGetTransactionStatusCase constructor(
    private val externalPaymentSystemStateRepository: ProductRepository2,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val permissionService: PermissionService,
    private val receiptProcessor: ReceiptProcessor,
    private val paymentSystems: @JvmSuppressWildcards Map<PaymentSystemType, PaymentSystemService>,
    private val saleThreadExecutor: TaskExecutor,
    private val cancelProcessingPaymentsCase: CancelProcessingPaymentsCase,
    private val fiscalIntegration: @JvmSuppressWildcards Provider<OwnerProfile.FiscalIntegration>,
    private val resolveValsaliaReaderCase: ResolveValsaliaReaderCase,
    private val finaliseRewardRedemptionsCase: FinaliseRewardRedemptionsCase,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase<Unit, RunOrGetTransactionStatusCase.Result>(
    threadExecutor, postExecutionThread
) {

    private val saleScheduler: Scheduler = toScheduler(saleThreadExecutor)

    override fun buildUseCaseObservable(param: Unit): Observable<Result> {
        // Only the current stored transaction state is taken each round. Later changes are picked
        // up by the repeat, not by this subscription.
        return externalPaymentSystemStateRepository.observeProducts().asObservable()
            .observeOn(saleScheduler)
            .firstOrError()
            .flatMapObservable { state ->
                val stateResultObservable: Observable<Result> = when (state) {
                    is PaymentSystemTransaction.Running -> {
                        // A missing gateway throws inside flatMapObservable, so the stream ends
                        // with an error instead of emitting a Result.
                        val gateway = paymentSystems[state.paymentType.method.paymentSystem]
                            ?: error("Payment gateway for type ${state.paymentType.method} does not exist")
                        val serverName = state.paymentType.method.paymentSystem.serverName
                        rxSingle(dispatcher) { processingReceiptStateRepository.getLatest() }
                            .flatMap { receiptState ->
                                val receiptId = receiptState.receiptNumber?.toString() ?: receiptState.uuid.toString()
                                // A missing cash register id is sent as 0. The flag is true only
                                // for a split payment, which is one that has a paymentUUID.
                                val request = PaymentSystemService.PaymentRequest(
                                    receiptId,
                                    0,
                                    receiptState.cashRegisterId ?: 0L,
                                    state.paymentUUID != null,
                                    serverName
                                )
                                // The gateway result is moved back onto the sale scheduler before
                                // the receipt state is updated.
                                gateway.processPayment(serverName, state.amount, state.tipAmount, state.valsaliaReader, request)
                                    .observeOn(saleScheduler)
                                    .flatMap { result -> handlePaymentResult(receiptState, state, result) }
                            }
                            .toObservable()
                    }
                    is PaymentSystemTransaction.InProgress -> Observable.just<Result>(Result.InProgress)
                    is PaymentSystemTransaction.Failed -> Observable.just(state.result)
                    is PaymentSystemTransaction.Completed -> {
                        rxSingle(dispatcher) { processingReceiptStateRepository.getLatest() }
                            .map<Result> { it.toSuccessResult(state) }
                            .toObservable()
                    }
                    else -> Observable.error(IllegalStateException("Transaction not started"))
                }
                // The started event always precedes the state's own result
                buildStartedEmission(state).concatWith(stateResultObservable)
            }
            // Reads the latest transaction state again once a round completes
            .repeat()
    }

    private fun buildStartedEmission(state: PaymentSystemTransaction): Observable<Result> {
        return rxSingle<Result> {
            val method = state.paymentType.method
            // The reader is resolved only for the Valsalia method and is null for every other
            // method.
            Result.Started(method, state.amount, state.tipAmount, resolveValsaliaReader(method))
        }.toObservable()
    }

    // step 2: handle result
    private fun handlePaymentResult(
        paymentsState: ProcessingReceiptState, realtimeState: PaymentSystemTransaction, it: PaymentSystemService.PaymentResult
    ): Single<Result> {
        return rxSingle(dispatcher) { parseResponse(paymentsState, it, realtimeState) }
    }

    private fun ProcessingReceiptState.toSuccessResult(realtimeState: PaymentSystemTransaction): Result {
        return Result.Success(
            realtimeState,
            this
        )
    }

    // Prefers the tip reported by the payment system over the requested one
    private fun PaymentSystemService.PaymentResult.SuccessResult.resolveTipAmount(defaultTipAmount: Long): Long {
        // A reported tip of 0 counts as not reported. A reported tip of 0 with 150 requested gives
        // 150, and a reported tip of 200 gives 200.
        if (transactionInfo.tipAmount != 0L) {
            return transactionInfo.tipAmount
        }
        return defaultTipAmount
    }

    private suspend fun handleFailureResult(
        processingState: ProcessingReceiptState,
        realtimeState: PaymentSystemTransaction,
        result: Result
    ): Result {
        // With one payment, that payment is marked failed. With several, only the payment whose
        // UUID matches the running transaction is marked failed and the others are left untouched.
        val hasSeveralPayments = processingState.paymentsState.distributedPayments.size > 1

        val updatedPayments = processingState.paymentsState.distributedPayments
            .map {
                if (!hasSeveralPayments || realtimeState.paymentUUID == it.paymentUUID) {
                    // The failed payment loses its tip and is marked neither paid nor cancelled.
                    it.copy(tipAmount = 0L, isPaid = false, isFailed = true, isCancelled = false)
                } else {
                    it
                }
            }
        val updatedPaymentsState = processingState.paymentsState.withPayments(updatedPayments)
        // Receipt state is saved before the transaction becomes Failed. The Failed state keeps the
        // result so the next round can replay it.
        processingReceiptStateRepository.saveState(processingState.withPaymentsState(updatedPaymentsState))
        externalPaymentSystemStateRepository.saveProduct(
            PaymentSystemTransaction.Failed(
                realtimeState.amount,
                realtimeState.paymentType,
                realtimeState.paymentUUID,
                realtimeState.tipAmount,
                result,
                realtimeState.valsaliaReader
            )
        )
        return result
    }

    private suspend fun handleSuccessResult(
        processingState: ProcessingReceiptState,
        realtimeState: PaymentSystemTransaction,
        success: PaymentSystemService.PaymentResult.SuccessResult
    ): Result {
        // A transaction with a paymentUUID pays one part of a split. Without one, the whole
        // receipt is paid by this single payment.
        return if (realtimeState.paymentUUID != null) {
            handlePartialPaymentSuccessResult(processingState, realtimeState, success)
        } else {
            val currentPayment = Payment.PaymentRecord(
                UUID.randomUUID(),
                realtimeState.paymentType,
                realtimeState.amount,
                success.resolveTipAmount(realtimeState.tipAmount),
                0L,
                transactionInfo = success.transactionInfo,
                isPaid = true
            )

            // This replaces all distributed payments with the single new record and keeps the
            // payment types and fiscal integration.
            val updatedPaymentsState = ProcessingPaymentsState
                .withPayments(currentPayment, processingState.paymentsState.paymentTypes, processingState.paymentsState.fiscalIntegration)

            // The payments are saved and reward redemptions are finalised before any receipt is
            // saved or submitted.
            processingReceiptStateRepository.saveState(processingState.withPaymentsState(updatedPaymentsState))
            finaliseRewardRedemptionsCase.executeSuspend()
            if (fiscalIntegration.get().isSpainIntegrated)
                submitEsFiscalReceipt(processingState, realtimeState, success)
            else
                saveReceipt(processingState, realtimeState, success)
        }
    }

    private suspend fun handlePartialPaymentSuccessResult(
        processingState: ProcessingReceiptState,
        realtimeState: PaymentSystemTransaction,
        success: PaymentSystemService.PaymentResult.SuccessResult
    ): Result {
        // handleSuccessResult only calls this branch when paymentUUID is non-null.
        val paymentUUID = requireNotNull(realtimeState.paymentUUID)

        val currentPayments = processingState.paymentsState.distributedPayments

        val updatedPayments = currentPayments.map {
            if (it.paymentUUID == paymentUUID) {
                // Paying the same part twice throws inside rxSingle, which surfaces as an error on
                // the stream.
                if (it.isPaid) {
                    throw IllegalStateException("Can't pay already paid payment")
                }
                // The part is marked fully paid for its own amount. Its own tip is used as the
                // fallback instead of the transaction tip.
                it.copy(
                    tipAmount = success.resolveTipAmount(it.tipAmount),
                    paidAmount = it.amount,
                    transactionInfo = success.transactionInfo,
                    isPaid = true,
                    isInProgress = false
                )
            } else {
                it
            }
        }

        val updatedPaymentsState = processingState.paymentsState.withPayments(updatedPayments)
        processingReceiptStateRepository.saveState(processingState.withPaymentsState(updatedPaymentsState))

        // The part is read back from the saved state so that the printed data includes the
        // transaction info. If it is missing, only an error is logged and the partial success is
        // still returned.
        val updatedPayment = updatedPaymentsState.distributedPayments.find { it.paymentUUID == paymentUUID }
        if (updatedPayment == null) {
            ValsaliaLogger.error(message = "Cannot find the target partial payment to print")
        } else {
            receiptProcessor.printSplitPayment(updatedPayment)
        }
        // The payment is already recorded as paid, and a failed transaction-info lookup only
        // changes which result is returned.
        return if (success.transactionInfoException == null) Result.PartialSuccess(paymentUUID) else Result.PartialSuccessWithTransactionInfoFailed(
            paymentUUID,
            success.transactionInfoException
        )
    }

    private suspend fun parseResponse(
        processingState: ProcessingReceiptState,
        it: PaymentSystemService.PaymentResult,
        realtimeState: PaymentSystemTransaction
    ): Result {
        return when (it) {
            is PaymentSystemService.PaymentResult.SuccessResult -> {
                handleSuccessResult(processingState, realtimeState, it)
            }
            is PaymentSystemService.PaymentResult.Cancelled -> {
                handleFailureResult(processingState, realtimeState, Result.Cancelled)
            }
            is PaymentSystemService.PaymentResult.GeoLocationRequired -> {
                handleFailureResult(processingState, realtimeState, Result.GeoLocationRequired)
            }
            is PaymentSystemService.PaymentResult.AppNotInstalled -> {
                handleFailureResult(processingState, realtimeState, Result.AppNotInstalled(realtimeState.paymentType.method))
            }
            is PaymentSystemService.PaymentResult.BackOfficeCheck -> {
                // The result carries whether the current user can reach the back office.
                val hasPermission = permissionService.hasPermission(MerchantRole.Permission.ACCESS_BACK_OFFICE)
                handleFailureResult(
                    processingState,
                    realtimeState,
                    Result.PaymentSystemNotAutorized(realtimeState.paymentType.method, hasPermission)
                )
            }
            is PaymentSystemService.PaymentResult.TokenExpired -> {
                handleFailureResult(
                    processingState,
                    realtimeState,
                    Result.PaymentSystemTokenExpired(realtimeState.paymentType.method)
                )
            }
            is PaymentSystemService.PaymentResult.Declined -> {
                handleFailureResult(processingState, realtimeState, Result.PaymentDeclined)
            }
            is PaymentSystemService.PaymentResult.TeyaSdkError -> {
                handleFailureResult(processingState, realtimeState, Result.TeyaSdkPaymentSystemError(it.reason))
            }
            is PaymentSystemService.PaymentResult.ValsaliaError -> {
                handleFailureResult(processingState, realtimeState, Result.ValsaliaPaymentSystemError(it.reason))
            }
        }
    }

    private suspend fun resolveValsaliaReader(method: PaymentType.Method): ValsaliaPaymentResult? {
        if (method != PaymentType.Method.ValsaliaMethod)
            return null
        return resolveValsaliaReaderCase.executeSuspend()
    }

    private suspend fun saveReceipt(
        processingState: ProcessingReceiptState,
        realtimeState: PaymentSystemTransaction,
        it: PaymentSystemService.PaymentResult.SuccessResult
    ): Result {
        // The receipt is saved before the transaction is marked Completed.
        receiptProcessor.saveReceipt()
        return saveSuccessToExternalSystem(realtimeState, processingState, it)
    }

    private suspend fun saveSuccessToExternalSystem(
        realtimeState: PaymentSystemTransaction,
        state: ProcessingReceiptState,
        it: PaymentSystemService.PaymentResult.SuccessResult
    ): Result {
        // The Completed state copies the running transaction's fields. Success carries this new
        // state rather than the running one.
        val completedStatus = PaymentSystemTransaction.Completed(
            realtimeState.amount,
            realtimeState.paymentType,
            realtimeState.paymentUUID,
            realtimeState.tipAmount,
            realtimeState.valsaliaReader
        )

        externalPaymentSystemStateRepository.saveProduct(
            completedStatus
        )
        // The Completed state is saved even when the transaction info could not be obtained.
        return if (it.transactionInfoException != null)
            Result.SuccessWithTransactionInfoFailed(it.transactionInfoException)
        else
            Result.Success(completedStatus, state)
    }

    private suspend fun submitEsFiscalReceipt(
        state: ProcessingReceiptState,
        realtimeState: PaymentSystemTransaction,
        it: PaymentSystemService.PaymentResult.SuccessResult
    ): Result {

        // A FiscalFailure response still completes the transaction as a success. A Failure2
        // response cancels the processing payments as a fiscal error and does not mark the
        // transaction Completed.
        return when (val result = receiptProcessor.tryToSubmitEsReceipt()) {
            is ReceiptRemote.SubmitResponse.FiscalFailure -> saveSuccessToExternalSystem(realtimeState, state, it)
            is ReceiptRemote.SubmitResponse.Failure2 -> {
                cancelProcessingPaymentsCase.execute(CancelProcessingPaymentsCase.Param(isFiscalError = true)).await()
                Result.EsFiscalError(result.type, result.message)
            }
        }
    }

    /**
     * One emitted event per round. Started always comes first, and the other variants describe
     * that round's outcome.
     */
    sealed interface Result {
        data object InProgress : Result
        data class Started(val paymentMethod: PaymentType.Method, val amount: Long, val tipAmount: Long, val valsaliaReader: ValsaliaPaymentResult?) : Result
        data class Success(val state: PaymentSystemTransaction, val receiptState: ProcessingReceiptState) : Result
        data object GeoLocationRequired : Result
        data class SuccessWithTransactionInfoFailed(val transactionInfoException: PaymentSystemService.PaymentSystemException) : Result
        data class PaymentSystemNotAutorized(val method: PaymentType.Method, val hasBackOfficeAccess: Boolean) : Result
        data class PaymentSystemTokenExpired(val paymentMethod: PaymentType.Method) : Result
        data class TeyaSdkPaymentSystemError(val reason: PaymentSystemService.ExternalErrorReason) : Result
        data class ValsaliaPaymentSystemError(val reason: PaymentSystemService.ValsaliaPaymentError) : Result
        data object Cancelled : Result
        data object PaymentDeclined : Result
        data class AppNotInstalled(val method: PaymentType.Method) : Result
        data class PartialSuccess(val paymentUUID: UUID) : Result
        data class PartialSuccessWithTransactionInfoFailed(val paymentUUID: UUID, val transactionInfoException: PaymentSystemService.PaymentSystemException) : Result
        data class EsFiscalError(val type: ReceiptRemote.EsFiscalErrorType, val message: String?) : Result
    }
}
