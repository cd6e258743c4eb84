/*
 * Decides whether an AppPackage is activated or deactivated from the value emitted by
 * getDeviceSerial. That value is treated as a Store, and the switch is chosen per emission inside
 * flatMapCompletable. The whole chain runs on the threads given to CompletableUseCase and
 * completes when the chosen service call completes.
 */
package com.valsalia.domain.interactor.apps

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.service.AppPackage
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.Store
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import io.reactivex.CompletableSource

/**
 * Use case that activates the app package when the store is the Samsung store
 * and deactivates it otherwise
 */
open class StorePackageCase(
    private val systemServices: ISystemServices,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) :
    CompletableUseCase<AppPackage>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: AppPackage): Completable {
        return getStorePackage(params)
    }

    open fun getStorePackage(param: AppPackage): Completable {
        return systemServices
            .getDeviceSerial()
            .flatMapCompletable { selectByStore(param, it as Store) }
    }

    private fun selectByStore(appPackage: AppPackage, store:Store): CompletableSource {
        // The comparison uses enum equality, so every Store value other than SAMSUNG_STORE takes
        // the deactivate branch.
        return if (store == Store.SAMSUNG_STORE) systemServices.activatePackage(appPackage)
        else systemServices.deactivatePackage(appPackage)
    }
}
