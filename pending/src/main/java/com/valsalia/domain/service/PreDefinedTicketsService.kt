package com.valsalia.domain.service

import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ReceiptRepository2
import concurrent.TaskExecutor
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asObservable
import rx.SchedulerProvider

class PreDefinedTicketsService(
    private val receiptRepository: ReceiptRepository2,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val threadExecutor: TaskExecutor,
    private val openReceiptsSynchronizer: OpenReceiptsSynchronizer
) : ServiceLifecycle {

    @Volatile private var started = false
    @Volatile private var subscription: Disposable? = null

    override fun start() {
        // Repeated start calls do nothing until stop resets the flag.
        if (started) return
        subscription =
            ownerProfileRepository.observeOwnerEmail()
                .onEach { isLoggedIn ->
                    if (!isLoggedIn) {
                        // Runs only when the flow emits false.
                        val removed = receiptRepository.deleteAllOpenReceipts()
                        // Drop the predefined ticket from every receipt that still has one
                        val cleared = removed
                            .filter { it.predefinedTicketId != null }
                            .map { it.copy(predefinedTicketId = null) }
                        // Sync is requested only when at least one receipt had a predefined
                        // ticket.
                        if (cleared.isNotEmpty()) {
                            receiptRepository.deleteReceiptsByUuid(cleared)
                            openReceiptsSynchronizer.requestSync()
                        }
                    }
                }.asObservable()
                .subscribeOn(SchedulerProvider.forExecutor(threadExecutor)).subscribe()

        // Set only after the subscription exists.
        started = true
    }

    override fun stop() {
        // Clearing both fields lets a later start subscribe again.
        subscription?.dispose()
        subscription = null
        started = false
    }
}
