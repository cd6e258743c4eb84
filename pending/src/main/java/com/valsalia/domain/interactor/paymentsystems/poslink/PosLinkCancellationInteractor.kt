/*
 * Checks a payment's cancellation status. fetchConfig supplies a flag that is passed in as
 * isOnline. When the flag is true, the interactor waits for the first payment state from the
 * repository that is no longer Starting. It then asks the payment system remote about that
 * payment's reference number and method, and wraps the result code and error code in Success. When
 * the flag is false, it returns NoInternet without reading the repository or calling the remote.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.repository.PaymentRepository
import com.valsalia.domain.service.ISystemServices
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlinx.coroutines.rx2.asObservable
import app.ui.state.ApiTransactionPaymentProcessingState
import app.ui.state.PaymentProcessingState
import threading2.PermissionSource
import threading2.TaskExecutor

class PosLinkCancellationInteractor(
    private val paymentSystemRemote: PaymentSystemRemote,
    private val systemServices: ISystemServices,
    private val apiPaymentTransactionStateRepository: PaymentRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : SingleUseCase<Unit, PosLinkCancellationInteractor.CancellationState>(
    threadExecutor,
    postExecutionThread,
) {
    /**
     * Any error from fetchConfig ends the Single before either branch runs.
     */
    override fun buildUseCaseObservable(param: Unit): Single<CancellationState> =
        systemServices
            .fetchConfig()
            .flatMap(this::searchIfOnline)

    private fun fetchCancellations(): Single<CancellationState> {
        // firstOrError keeps only the first matching state. If the stream completes before any
        // state leaves Starting, the Single fails instead of emitting.
        return apiPaymentTransactionStateRepository.observePayments().asObservable()
            .filter(this::isNotStarting)
            .firstOrError()
            .flatMap {
                // The inner it is the remote's response and shadows the outer it, which is the
                // payment state that supplies the reference number and method.
                paymentSystemRemote.checkPaymentStatus(it.paymentReferenceNo, it.paymentTypeMethod)
                    .map { toCancellationResult(it) }
            }
    }

    /**
     * This is the filter predicate for fetchCancellations, so only a state past Starting can be
     * used for the status lookup.
     */
    private fun isNotStarting(state: ApiTransactionPaymentProcessingState): Boolean {
        return state.state !is PaymentProcessingState.Starting
    }

    private fun searchIfOnline(isOnline: Boolean): SingleSource<CancellationState> {
        return if (isOnline) {
            fetchCancellations()
        } else {
            Single.just(CancellationState.NoInternet)
        }
    }

    private fun toCancellationResult(response: PaymentSystemRemote.PaymentCancellationResponse): CancellationState {
        return CancellationState.Success(response.resultCode, response.errorCode)
    }

    /**
     * Success may carry a null errorCode alongside its resultCode.
     */
    sealed class CancellationState {
        data object NoInternet : CancellationState()
        data class Success(
            val resultCode: PaymentSystemRemote.CancellationResult,
            val errorCode: PaymentSystemRemote.CancellationError?,
        ) : CancellationState()
    }
}
