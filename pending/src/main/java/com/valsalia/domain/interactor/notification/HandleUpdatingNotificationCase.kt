package com.valsalia.domain.interactor.notification

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.NotificationRegistrar
import com.valsalia.domain.service.SystemInitializer
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

class HandleUpdatingNotificationCase(private val jobScheduler: NotificationRegistrar,
                                     private val credentialsRepository: CredentialsRepository,
                                     private val systemInitializer: SystemInitializer,
                                     threadExecutor: TaskExecutor,
                                     postExecutionThread: SchedulerProvider)
    : CompletableUseCase<NotificationType>(threadExecutor, postExecutionThread, true) {

    // These notification types are registered even when the repository check returns false
    private fun isNotificationRequired(param: NotificationType) = param == NotificationType.OutletsDeleted
            || param == NotificationType.UnmappedNotification
            || param == NotificationType.UpdatesNotification

    private fun handleUpdateNotification(param: NotificationType): Completable {
        // Outlet loading runs in executionContext(), the same context used when awaiting
        // initialization.
        return rxSingle(dispatcher) {
            credentialsRepository.loadOutlet()
        }.l {
            // The loadOutlet result is used as a flag, and any other notification type is
            // registered only when it is true.
            if (it || isNotificationRequired(param)) {
                jobScheduler.register(param)
            }
        }.t()
    }

    override fun buildUseCaseObservable(param: NotificationType): Completable {
        // rxSingle is cold, so building the outlet check here does not call loadOutlet until that
        // Completable is subscribed.
        return rxCompletable(dispatcher) {
            systemInitializer.awaitInitialization()
        }.d(handleUpdateNotification(param))
    }
}
