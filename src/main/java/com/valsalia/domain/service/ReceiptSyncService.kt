package com.valsalia.domain.service

import app.refund.remote.RefundEventHandler
import app.refund.remote.RefundSyncer
import com.valsalia.domain.repository.OwnerProfileRepository
import io.reactivex.Completable
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable

class ReceiptSyncService(
    private val syncLoginGateway: RefundEventHandler,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val productStockGateway: RefundSyncer,
    private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
) : ServiceLifecycle {

    @Volatile
    private var started = false

    override fun start() {
        // Prevents handing over a second listener; stop clears the listener and allows a fresh
        // start.
        if (started) return
        syncLoginGateway.handle(object : RefundEventHandler.RefundEvent {
            override fun execute(): Completable {
                // A sync is requested on every event, before the profile is read and whatever the
                // alert setting is.
                openReceiptsSynchronizer.requestSync()
                return ownerProfileRepository.observeOwnerProfile()
                    .map { it?.inventoryAlertEnabled == true }
                    .asObservable()
                    .firstOrError()
                    .flatMapCompletable { inventoryAlertEnabled: Boolean ->
                        if (inventoryAlertEnabled) {
                            productStockGateway.createBatch()?.finish() ?: Completable.complete()
                        } else {
                            Completable.complete()
                        }
                    }
            }
        })
        // Set only after the listener has been handed over.
        started = true
    }

    override fun stop() {
        syncLoginGateway.handle(null)
        started = false
    }
}
