/*
 * Registers a subscriber on the login sync sink. Whenever the sink calls complete(), the
 * subscriber requests an open-receipts sync, reads the owner profile once, and closes the product
 * stock listener if inventory alerts are on. stop unregisters the subscriber by passing null.
 */
package com.valsalia.domain.service

import app.data.reactive.EventSink
import app.data.reactive.ReactiveGateway
import com.valsalia.domain.repository.OwnerProfileRepository
import io.reactivex.Completable
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable

class ReceiptSyncService(
    private val syncLoginGateway: EventSink,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val productStockGateway: ReactiveGateway,
    private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
) : ServiceLifecycle {

    @Volatile
    private var started = false

    override fun start() {
        // The started flag stops a repeat start from registering a second subscriber.
        if (started) return
        syncLoginGateway.subscribe(object : EventSink.EventSubscriber {
            override fun complete(): Completable {
                // This runs before the profile read, so receipts sync even when alerts are off.
                openReceiptsSynchronizer.requestSync()
                // firstOrError takes only the current profile value, and a null profile counts as
                // alerts off.
                return ownerProfileRepository.observeOwnerProfile()
                    .map { it?.inventoryAlertEnabled == true }
                    .asObservable()
                    .firstOrError()
                    .flatMapCompletable { inventoryAlertEnabled: Boolean ->
                        if (inventoryAlertEnabled) {
                            // With no listener there is nothing to close, so the completable
                            // finishes at once.
                            productStockGateway.getListener()?.close() ?: Completable.complete()
                        } else {
                            Completable.complete()
                        }
                    }
            }
        })
        started = true
    }

    override fun stop() {
        syncLoginGateway.subscribe(null)
        started = false
    }
}
