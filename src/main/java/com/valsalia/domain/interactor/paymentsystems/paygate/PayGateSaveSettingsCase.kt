/*
 * Stores a PayGate API key under the same key name the settings reader uses, then forwards it to
 * the payment system as a command, as one sequential Completable.
 */
package com.valsalia.domain.interactor.paymentsystems.paygate

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.repository.KeyValueRepository
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import threading2.PermissionSource
import threading2.TaskExecutor

class PayGateSaveSettingsCase(
    private val keyValueRepository: KeyValueRepository,
    private val paymentSystemRemote: PaymentSystemRemote,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,

    ) : CompletableUseCase<String>(
    threadExecutor, postExecutionThread
) {

    /**
     * The command is subscribed only after the local write completes, so a failed write sends
     * nothing, while a failed command leaves the new key already stored.
     */
    override fun buildUseCaseObservable(param: String): Completable {
        return rxCompletable(dispatcher) { keyValueRepository.putValue("paygate_api_key", param) }
            .andThen(paymentSystemRemote.sendCommand(
                PaymentType.Method.PayGate.name.serverName,
                mapOf("key" to param)
            ))
    }
}
