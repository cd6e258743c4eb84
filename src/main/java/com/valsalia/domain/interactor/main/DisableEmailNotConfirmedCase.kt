/*
 * Clears the email-processing flag in the credentials repository by calling
 * updateEmailProcessing(false), wrapped as an Rx Completable whose coroutine runs on the
 * dispatcher inherited from CompletableUseCase.
 */
package com.valsalia.domain.interactor.main

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.CredentialsRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

class DisableEmailNotConfirmedCase(private val credentialsRepository: CredentialsRepository,
                                   threadExecutor: TaskExecutor,
                                   postExecutionThread: SchedulerProvider)
    : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit): Completable {
        // Nothing runs until subscription; the Completable completes when the repository call
        // returns and errors if it throws.
        return rxCompletable(dispatcher) {
            credentialsRepository.updateEmailProcessing(false)
        }
    }

}
