/*
 * Exposes the settings repository's observeSaudiEInvoicingResult call as a parameterless RxJava
 * Completable use case.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.SettingsRepository
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import threading2.PermissionSource
import threading2.TaskExecutor

class DeleteSaudiEInvoicingCertificateCase(
    private val settingsRepository: SettingsRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    /**
     * rxCompletable runs the block on the base class's dispatcher for each subscriber; it
     * completes when the call returns and signals an error if the call throws.
     */
    override fun buildUseCaseObservable(param: Unit): Completable = rxCompletable(dispatcher) {
        settingsRepository.observeSaudiEInvoicingResult()
    }
}
