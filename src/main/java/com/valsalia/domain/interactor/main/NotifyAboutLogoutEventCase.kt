/*
 * Forwards a LogoutEvent to the credentials repository's handleLogout, exposed as an Rx
 * Completable whose coroutine runs on the dispatcher inherited from CompletableUseCase.
 */
package com.valsalia.domain.interactor.main

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.model.LogoutEvent
import com.valsalia.domain.repository.CredentialsRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

class NotifyAboutLogoutEventCase(private val ownerCredentialsRepository: CredentialsRepository,
                                 threadExecutor: TaskExecutor,
                                 postExecutionThread: SchedulerProvider)
    : CompletableUseCase<LogoutEvent>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: LogoutEvent): Completable {
        return rxCompletable(dispatcher) {
            // The event is passed unchanged; completion or error of the Completable follows this
            // call's return or exception, and a new subscription repeats it.
            ownerCredentialsRepository.handleLogout(param)
        }
    }

}
