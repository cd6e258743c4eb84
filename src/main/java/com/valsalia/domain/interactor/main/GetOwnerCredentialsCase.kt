package com.valsalia.domain.interactor.main

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.CredentialsRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import kotlinx.coroutines.rx2.asObservable

class GetOwnerCredentialsCase(
    private val ownerCredentialsRepository: CredentialsRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase<Long, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Emits only the cash register id, not whole credentials, by converting the repository's flow
     * to an Observable.
     */
    override fun buildUseCaseObservable(param: Unit) = ownerCredentialsRepository
        .observeCashRegisterId()
        .asObservable()
}
