/*
 * Cancels a payment as a single-shot Rx use case: buildUseCaseObservable reads a Boolean from the
 * system settings, returns NoInternet when it is false, and otherwise runs cancelPayment in a
 * coroutine on dispatcher. cancelPayment suspends until the payments repository emits a
 * transaction past WaitingForTransactionState, sends that transaction's reference and method to
 * the remote, and wraps the reply's codes in Success.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.repository.PaymentRepository
import com.valsalia.domain.service.ISystemServices
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import app.state.PaymentTransactionState
import app.transaction.ApiPaymentTransaction

class PosLinkPaymentCancellationCase constructor(
    private val paymentSystemRemote: PaymentSystemRemote,
    private val systemServices: ISystemServices,
    private val apiPaymentTransactionStateRepository: PaymentRepository,
    threadExecutor: TaskExecutor, postExecutionThread: PermissionSource,
) : SingleUseCase<PosLinkPaymentCancellationCase.PaymentCancellationResult, Unit>(
    threadExecutor, postExecutionThread
) {

    override fun buildUseCaseObservable(param: Unit): Single<PaymentCancellationResult> {
        // The coroutine starts only after loadSystemSettings emits; an error from it skips the
        // coroutine and reaches the subscriber as the Single's error.
        return systemServices.loadSystemSettings().flatMap { isOnline ->
            rxSingle(dispatcher) {
                // The check runs before any repository or remote call, so an offline run touches
                // neither.
                if (isOnline.not()) return@rxSingle PaymentCancellationResult.NoInternet
                cancelPayment()
            }
        }
    }

    /**
     * Any exception here, including NoSuchElementException from first when the flow completes with
     * no matching transaction, becomes the Single's error through rxSingle.
     */
    private suspend fun cancelPayment(): PaymentCancellationResult {
        // Waits for the first transaction that is no longer waiting for a transaction state
        @Suppress("UNCHECKED_CAST")
        val paymentTransaction = (apiPaymentTransactionStateRepository.observePayments() as Flow<ApiPaymentTransaction>)
            .first { it.state !is PaymentTransactionState.WaitingForTransactionState }
        // The backend's cancel command for the transaction's reference and method.
        val response = paymentSystemRemote.checkPaymentStatus(
                paymentTransaction.reference,
                paymentTransaction.method
            ).await() as PaymentSystemRemote.PaymentCancellationResponse
        // errorCode is nullable and is passed through as the response gives it.
        return PaymentCancellationResult.Success(
            resultCode = response.resultCode,
            errorCode = response.errorCode
        )
    }

    /**
     * Callers get either Success with the remote's codes or NoInternet, which carries no data.
     */
    sealed class PaymentCancellationResult {
        data class Success(
            val resultCode: PaymentSystemRemote.CancellationResult,
            val errorCode: PaymentSystemRemote.CancellationError?
        ) : PaymentCancellationResult()

        data object NoInternet : PaymentCancellationResult()
    }

}
