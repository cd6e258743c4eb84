/*
 * Reads the PayGate API key back from the key-value repository as a single-value Rx stream, doing
 * the lookup on the use case's dispatcher.
 */
package com.valsalia.domain.interactor.paymentsystems.paygate

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.KeyValueRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

class PayGateGetSettingsCase(
    private val keyValueRepository: KeyValueRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,

    ) : SingleUseCase<String, Unit>(
    threadExecutor, postExecutionThread
) {

    override fun buildUseCaseObservable(param: Unit): Single<String> {
        // A missing (null) key is emitted as an empty string rather than failing the Single.
        return rxSingle(dispatcher) { keyValueRepository.getValue("paygate_api_key") ?: "" }
    }
}
