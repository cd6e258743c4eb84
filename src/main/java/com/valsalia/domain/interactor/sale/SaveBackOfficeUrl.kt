/*
 * Opens the back-office payment settings URL through system services as a Completable use case;
 * the Unit parameter is ignored.
 */
package com.valsalia.domain.interactor.sale

import app.ui.state.BackOfficeUrl
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.service.ISystemServices
import io.reactivex.Completable
import threading2.PermissionSource
import threading2.TaskExecutor

open class SaveBackOfficeUrl constructor(
    private val backOfficeUrl: BackOfficeUrl,
    private val systemServices: ISystemServices,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : CompletableUseCase<Unit>(
    threadExecutor, postExecutionThread
) {

    override fun buildUseCaseObservable(params: Unit): Completable {
        // fromAction runs openUrl only on subscription, again for each subscriber, and turns any
        // thrown exception into onError.
        return Completable.fromAction { systemServices.openUrl(backOfficeUrl.paymentSettingsUrl) }
    }

}
