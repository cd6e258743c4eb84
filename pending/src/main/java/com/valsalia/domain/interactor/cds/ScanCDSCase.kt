package com.valsalia.domain.interactor.cds

import com.valsalia.domain.cds.CDSSearchResult
import com.valsalia.domain.interactor.SingleUseCase
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single

open class ScanCDSCase(
    private val cdsScanService: CDSSearchResult,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<Unit, Any>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Unit): Single<Any> {
        return scanDisplays(params)
    }

    /**
     * The Unit param is unused; the result is whatever search() emits, typed only as Any.
     */
    open fun scanDisplays(param: Unit): Single<Any> {
        return cdsScanService
            .search()
    }
}
