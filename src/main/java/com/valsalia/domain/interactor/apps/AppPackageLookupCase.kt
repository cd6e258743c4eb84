/*
 * Asks ISystemServices to reset the given AppPackage and exposes that call as a Completable that
 * runs on the executor and scheduler handed to CompletableUseCase.
 */
package com.valsalia.domain.interactor.apps

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.service.AppPackage
import com.valsalia.domain.service.ISystemServices
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable

open class AppPackageLookupCase(
    private val systemServices: ISystemServices,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) :
    CompletableUseCase<AppPackage>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: AppPackage): Completable {
        return loadAppPackage(params)
    }

    /**
     * buildUseCaseObservable forwards here, so a subclass that overrides this open method replaces
     * the reset call.
     */
    open fun loadAppPackage(param: AppPackage): Completable {
        return systemServices.resetPackage(param)
    }
}
