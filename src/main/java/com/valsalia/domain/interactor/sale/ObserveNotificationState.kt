package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.ISystemServices
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import kotlinx.coroutines.rx2.asObservable
import threading2.PermissionSource
import threading2.TaskExecutor

/**
 * The notices of the sale screen's products bar: whether the device is online, and whether the
 * server has a newer app version (learnt at the sync after start). Emits once both are known and
 * again on every change of either.
 */
class ObserveNotificationState(
    private val systemServices: ISystemServices,
    private val credentialsRepository: CredentialsRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : ObservableUseCase<ObserveNotificationState.NotificationState, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit): Observable<NotificationState> =
        Observables.combineLatest(
            systemServices.observeStatus(),
            credentialsRepository.observeVersionOutdated().asObservable()
        ) { isOnline, isNewVersionAvailable -> NotificationState(isOnline, isNewVersionAvailable) }
            .distinctUntilChanged()

    data class NotificationState(
        val isOnline: Boolean,
        val isNewVersionAvailable: Boolean
    )
}
