/*
 * Watches the owner profile and, whenever its predefined-tickets flag reads false, removes the
 * tableId from every open receipt that has one, saves those receipts as modified and asks the
 * synchronizer to sync. start subscribes once on the executor's scheduler; stop disposes the
 * subscription and lets start run again.
 */
package com.valsalia.domain.service

import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ReceiptRepository2
import concurrent.TaskExecutor
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asObservable
import io.reactivex.schedulers.Schedulers

class PreDefinedTicketsService(
    private val receiptRepository: ReceiptRepository2,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val threadExecutor: TaskExecutor,
    private val openReceiptsSynchronizer: OpenReceiptsSynchronizer
) : ServiceLifecycle {

    /**
     * Set after subscribing and reset by stop, so a second start without a stop returns early.
     */
    @Volatile private var started = false
    @Volatile private var subscription: Disposable? = null

    override fun start() {
        if (started) return
        subscription =
            ownerProfileRepository.observeOwnerProfile()
                .mapNotNull { it?.usePredefinedTickets }
                .onEach { usePredefinedTickets ->
                    if (!usePredefinedTickets) {
                        // Runs only when the owner has predefined tickets off.
                        val openReceipts = receiptRepository.getAllOpenReceipts()
                        // Drop the predefined ticket (tableId) from every receipt that still has one
                        val cleared = openReceipts
                            .filter { it.tableId != null }
                            .map { it.withState(tableId = null) }
                        // When no receipt had a tableId, saving and syncing are skipped, so
                        // repeated false emissions cause no writes.
                        if (cleared.isNotEmpty()) {
                            receiptRepository.saveOpenReceiptsAsModified(cleared)
                            openReceiptsSynchronizer.requestSync()
                        }
                    }
                }.asObservable()
                .subscribeOn(Schedulers.from(threadExecutor)).subscribe()

        started = true
    }

    override fun stop() {
        subscription?.dispose()
        subscription = null
        started = false
    }
}
