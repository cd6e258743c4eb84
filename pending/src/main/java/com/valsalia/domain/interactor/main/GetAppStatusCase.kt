package com.valsalia.domain.interactor.main

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.service.AppStatusProvider
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import kotlinx.coroutines.rx2.asObservable

class GetAppStatusCase(
    private val appStatusService: AppStatusProvider,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase(threadExecutor, postExecutionThread) {

    /**
     * Converts the provider's status flow into an Observable. The Unit parameter carries no input.
     */
    override fun buildUseCaseObservable(param: Unit) = appStatusService
        .observeStatus()
        .asObservable()
}
