/*
 * Turns the repository's flow of outlet changes into an Rx stream of outlet labels, mapping each
 * outlet to its label.
 */
package com.valsalia.domain.interactor.main

import com.valsalia.domain.Outlet
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.CredentialsRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import kotlinx.coroutines.rx2.asObservable

class GetCredentialLabelsCase(
    private val credentialsRepository: CredentialsRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase(threadExecutor, postExecutionThread) {

    /**
     * distinctUntilChanged compares each label only with the one emitted just before it, so a
     * label seen earlier can still appear again later.
     */
    override fun buildUseCaseObservable(param: Unit) = credentialsRepository
        .observeOutletChanges()
        .asObservable()
        .map(Outlet::extractLabel)
        .distinctUntilChanged()
}
