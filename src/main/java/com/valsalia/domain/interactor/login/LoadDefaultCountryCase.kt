/*
 * Emits the country code to preselect, taking no real input and delegating entirely to the
 * injected service's Single.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.service.ObserverScheduler
import concurrent.SchedulerProvider
import concurrent.TaskExecutor

open class LoadDefaultCountryCase(
    private val countryService: ObserverScheduler,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<CountryCode, Unit>(threadExecutor, postExecutionThread) {

    // Falls back to US when the country can't be determined
    override fun buildUseCaseObservable(param: Unit) = run {
        // Only the error signal is replaced, so a code the service does determine always passes
        // through unchanged.
        countryService.getScheduler().onErrorReturnItem(CountryCode.US)
    }
}
