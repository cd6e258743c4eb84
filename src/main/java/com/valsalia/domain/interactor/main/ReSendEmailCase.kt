/*
 * Asks the auth remote to resend the email for the given parameter, then clears the repository's
 * email-processing flag.
 */
package com.valsalia.domain.interactor.main

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.CredentialsRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import remote.AuthRemote

class ReSendEmailCase(
    private val authRemote: AuthRemote,
    private val credentialsRepository: CredentialsRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : CompletableUseCase<String>(threadExecutor, postExecutionThread) {

    /**
     * andThen starts the flag update only after the resend completes, so a failed resend ends with
     * its error and leaves the flag untouched.
     */
    override fun buildUseCaseObservable(param: String): Completable =
        rxCompletable(dispatcher) { authRemote.reSendEmail(param) }
            .andThen(rxCompletable(dispatcher) { credentialsRepository.updateEmailProcessing(false) })
}
