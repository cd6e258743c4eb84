/*
 * Registers a listener for a notification type once system initialization has finished, gating
 * most types on whether an outlet is stored. buildUseCaseObservable first waits on the
 * initializer, then chains the outlet check and the conditional registration, so registration
 * never runs before initialization completes.
 */
package com.valsalia.domain.interactor.notification

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.SystemLifecycle
import com.valsalia.domain.service.SystemInitializer
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

class HandleUpdatingNotificationCase(private val jobScheduler: SystemLifecycle,
                                     private val credentialsRepository: CredentialsRepository,
                                     private val systemInitializer: SystemInitializer,
                                     threadExecutor: TaskExecutor,
                                     postExecutionThread: SchedulerProvider)
    : CompletableUseCase<NotificationType>(threadExecutor, postExecutionThread, true) {

    // These notification types are registered even when the repository check returns false
    private fun isNotificationRequired(param: NotificationType) = param == NotificationType.OutletsDeleted
            || param == NotificationType.UnmappedNotification
            || param == NotificationType.NewOutdatedInfo

    private fun handleUpdateNotification(param: NotificationType): Completable {
        return rxSingle(dispatcher) {
            // The outlet itself is discarded; only whether it is non-null flows on as the Boolean
            // seen by doOnSuccess.
            credentialsRepository.loadOutlet() != null
        }.doOnSuccess {
            // A loaded outlet is the flag, and any other notification type is
            // registered only when it is true.
            if (it || isNotificationRequired(param)) {
                // Registration runs as a side effect of success, so an exception thrown here
                // surfaces as an error of the returned Completable.
                jobScheduler.registerListener(param)
            }
        }.ignoreElement()
    }

    override fun buildUseCaseObservable(param: NotificationType): Completable {
        return rxCompletable(dispatcher) {
            // handleUpdateNotification is called while the chain is built, but its rxSingle body
            // runs only on subscription, after awaitInitialization returns.
            systemInitializer.awaitInitialization()
        }.andThen(handleUpdateNotification(param))
    }
}
