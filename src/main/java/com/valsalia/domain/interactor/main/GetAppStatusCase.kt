/*
 * Exposes the status provider's stream as an Rx Observable of AppStatus for subscribers on the
 * given schedulers.
 */
package com.valsalia.domain.interactor.main

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.service.AppStatus
import com.valsalia.domain.service.AppStatusProvider
import kotlinx.coroutines.flow.Flow
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import kotlinx.coroutines.rx2.asObservable

class GetAppStatusCase(
    private val appStatusService: AppStatusProvider,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : ObservableUseCase<AppStatus, Unit>(threadExecutor, postExecutionThread) {

    /**
     * The cast is unchecked, so the element type is not verified at runtime; a value of another
     * type would fail only where it is consumed downstream.
     */
    override fun buildUseCaseObservable(param: Unit) = appStatusService
        .observeStatus()
        .let { @Suppress("UNCHECKED_CAST") (it as Flow<AppStatus>) }
        .asObservable()
}
