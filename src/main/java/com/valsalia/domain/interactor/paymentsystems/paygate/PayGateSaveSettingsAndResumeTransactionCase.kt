package com.valsalia.domain.interactor.paymentsystems.paygate

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.paymentsystems.apibased.PayUsingApiTransactionCase
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.repository.KeyValueRepository
import com.valsalia.domain.repository.PaymentTypeRepository
import io.reactivex.Completable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor
import java.util.UUID

class PayGateSaveSettingsAndResumeTransactionCase(
    private val keyValueRepository: KeyValueRepository,
    private val paymentSystemRemote: PaymentSystemRemote,
    private val paymentTypeRepository: PaymentTypeRepository,
    private val payUsingApiTransactionCase: PayUsingApiTransactionCase,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,

    ) : CompletableUseCase<PayGateSaveSettingsAndResumeTransactionCase.Params>(
    threadExecutor, postExecutionThread
) {

    /** [paymentUUID] names the split part the key was asked for; none resumes the whole sale. */
    data class Params(val apiKey: String, val paymentUUID: UUID?)

    /**
     * Steps run strictly in order: save locally, send to server, then retry payment. An error at
     * any step ends the chain and skips the later steps.
     */
    override fun buildUseCaseObservable(param: Params): Completable {
        return rxCompletable(dispatcher) { keyValueRepository.putValue("paygate_api_key", param.apiKey) }
            .andThen(paymentSystemRemote.sendCommand(
                PaymentType.Method.PayGate.name.serverName,
                mapOf("key" to param.apiKey)
            ))
            .andThen(retryPaymentWithNewCredentials(param.paymentUUID))
    }

    /**
     * Picks the payment type whose method is PayGate; without one the retry fails. The lookup runs
     * on Dispatchers.Unconfined, not on the case's dispatcher.
     */
    private fun retryPaymentWithNewCredentials(paymentUUID: UUID?) = rxSingle(Dispatchers.Unconfined) {
        checkNotNull(paymentTypeRepository.findByMethod(PaymentType.Method.PayGate)) { "No PayGate payment type" }
    }
        .flatMapCompletable { paymentMethod -> payWithApi(paymentMethod, paymentUUID) }

    /**
     * Calls buildUseCaseObservable directly rather than through the use case's own execution,
     * paying the split part [paymentUUID], or the whole sale when there is none.
     */
    private fun payWithApi(paymentType: PaymentType, paymentUUID: UUID?) =
        payUsingApiTransactionCase.buildUseCaseObservable(PayUsingApiTransactionCase.Params(paymentType, paymentUUID))
            .ignoreElement()
}
