/*
 * Watches the system status and, when it becomes true, queues the sale-event and receipt-email
 * notification jobs with the scheduler.
 */
package com.valsalia.domain.service

import com.valsalia.domain.interactor.notification.NotificationType
import io.reactivex.disposables.Disposable

class SettingsNotificationService(
    private val systemService: ISystemServices,
    private val jobScheduler: NotificationRegistrar,
) : ServiceLifecycle {

    @Volatile
    private var disposable: Disposable? = null

    override fun start() {
        // The guard keeps one subscription; stop clears it so start can run again.
        if (disposable != null) return
        disposable = systemService.observeStatus()
            .distinctUntilChanged()
            .subscribe { status ->
                if (status) {
                    // Because of distinctUntilChanged, only the first true or a false-to-true
                    // change queues these jobs again.
                    jobScheduler.register(NotificationType.SaleEventSend)
                    jobScheduler.register(NotificationType.SendReceiptToEmailEventUpdated)
                }
            }
    }

    override fun stop() {
        disposable?.dispose(); disposable = null
    }
}
