/*
 * Wraps the display scan from CDSSearchResult.observeDisplays in a SingleUseCase, so the scan runs
 * on the given executor and delivers on the given scheduler. buildUseCaseObservable forwards to
 * the open scanDisplays, which a subclass can override.
 */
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
) : SingleUseCase<List<CDSSearchResult.Display>, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Unit): Single<List<CDSSearchResult.Display>> {
        return scanDisplays(params)
    }

    /**
     * The Unit param is unused; the result is the displays that answered the scan.
     */
    open fun scanDisplays(param: Unit): Single<List<CDSSearchResult.Display>> {
        return cdsScanService
            .observeDisplays()
    }
}
