/*
 * Keeps local product storage in step with the backend by pulling product pages and writing them
 * through ProductRepository, tracking progress through LocalDataRepository. Every run goes through
 * launchSynchronization, which holds one shared syncDeferred under a mutex so that callers usually
 * join a running pull instead of starting a second one. A full pull with stamp 0 is the exception:
 * it cancels a running incremental pull. start watches connectivity and queues a pull whenever the
 * device comes online, and stop cancels every child of the shared scope.
 */
package com.valsalia.domain

import com.valsalia.core.utils.CoroutineExceptionHandlers
import com.valsalia.domain.remote.CatalogRemoteSource
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.ServiceLifecycle
import api.ApiResult
import api.ApiResults
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * One-way product synchronization coordinator.
 *
 * It pulls product snapshots from the backend and keeps local product storage in sync.
 */
class ProductSynchronizer(
    private val productRepository: ProductRepository,
    private val productsRemote: CatalogRemoteSource,
    private val systemServices: ISystemServices,
    private val lastTimeStampsRepository: LocalDataRepository,
    dispatcher: CoroutineDispatcher,
) : ServiceLifecycle {

    /**
     * Stamp of the pull most recently started, read by launchSynchronization to tell whether the
     * running pull is incremental.
     */
    private var lastSyncTimeStamp = 0L
    private var startJob: Job? = null
    /**
     * Because of the SupervisorJob, a failed pull does not cancel the scope, and later pulls can
     * still be launched in it.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher + CoroutineExceptionHandlers.getExceptionHandler())
    private val mutex = Mutex()
    /**
     * Starts already completed, so the first launchSynchronization call always starts a new pull.
     */
    private var syncDeferred: Deferred<Unit> = CompletableDeferred(Unit)

    /**
     * Synchronizes local products if they were never synced before (version == 0).
     */
    suspend fun resynchronizeIfNeeded() {
        if (lastTimeStampsRepository.beginLocal() == 0L) {
            // Awaiting rethrows the CancellationException raised inside synchronize when the
            // device is offline or the pull fails.
            launchSynchronization(0L).await()
        }
    }

    /**
     * Schedules a server sync by resetting the local sync timestamp.
     */
    suspend fun scheduleSync() {
        lastTimeStampsRepository.resetLocal()
        // The pull runs in a new coroutine, so this returns before any data is fetched.
        launchPendingPull()
    }

    /**
     * Pulls a full (or incremental) snapshot from the backend and applies it locally.
     */
    private suspend fun synchronize(timeStamp: Long, offset: Int = 0, limit: Int = 1000) {
        val isOnline = systemServices.loadSystemSettings().await()
        if (!isOnline) {
            // Thrown as a cancellation, so it ends the async pull without reaching the scope's
            // exception handler.
            throw CancellationException("No internet connection")
        }

        val currentTimeStamp = lastTimeStampsRepository.syncLocal()
        var currentOffset = offset
        var result = retryWithExponentialBackoff(
            maxAttempts = 3,
            initialDelay = 500,
            maxDelay = 5000
        ) {
            productsRemote.syncProducts(
                offset = currentOffset,
                count = limit,
                version = timeStamp
            )
        }
        var latestVersion = timeStamp
        // Fetches pages until one comes back short. With limit 1000 and 2300 changed products, the
        // requests use offsets 0, 1000 and 2000, and the third returns 300 items and ends the
        // loop.
        while (true) {
            if (!ApiResults.isSuccess(result)) {
                throw CancellationException("Product synchronization failed")
            }
            // The cast holds because the success check above has just passed.
            val data = (result as ApiResult.Success<CatalogRemoteSource.ProductUpdateResult>).data
            if (data !is CatalogRemoteSource.ProductUpdateResult.Success) {
                throw CancellationException("Product synchronization failed")
            }
            productRepository.updateProductsTaxesAndNewSku(
                data.updatedProducts, data.deletedProducts, data.allTaxes,
                data.article, data.updatedStockItems, data.taxDependencies
            )
            // The version of the last page applied is the one stored after the loop.
            latestVersion = data.version
            currentOffset += limit
            if (data.updatedProducts.size < limit) {
                break
            }
            result = retryWithExponentialBackoff(
                maxAttempts = 3,
                initialDelay = 500,
                maxDelay = 5000
            ) {
                productsRemote.syncProducts(
                    offset = currentOffset,
                    count = limit,
                    version = timeStamp
                )
            }
        }
        updateTimestamp(latestVersion)
        // Only reached when every page was applied, since any failure throws first.
        lastTimeStampsRepository.restoreById(currentTimeStamp)
    }

    private suspend fun updateTimestamp(timeStamp: Long) {
        lastTimeStampsRepository.markDeleted(timeStamp)
        lastTimeStampsRepository.updateById(timeStamp)
    }

    private suspend fun launchSynchronization(timeStamp: Long, offset: Int = 0): Deferred<Unit> {
        return mutex.withLock {
            // A stamp of 0 while an incremental pull may be running cancels it and waits for it to
            // finish. In every other case a pull that is still running is handed back unchanged.
            if (timeStamp == 0L && lastSyncTimeStamp != 0L) {
                // A full resync replaces any running incremental one
                syncDeferred.cancelAndJoin()
            } else if (!syncDeferred.isCompleted) {
                return syncDeferred
            }
            lastSyncTimeStamp = timeStamp
            syncDeferred = scope.async {
                synchronize(timeStamp, offset)
            }
            syncDeferred
        }
    }

    private fun launchPendingPull() {
        scope.launch {
            // Takes the current deferred under the mutex and then waits outside it. join returns
            // even if that pull failed, so a new pull follows either way.
            mutex.withLock { syncDeferred }.join()
            synchronizeNow()
        }
    }

    suspend fun synchronizeNow() {
        // The pull starts from the stamp currently stored.
        val timeStamp = lastTimeStampsRepository.beginLocal()
        launchSynchronization(timeStamp).await()
    }

    suspend fun completeSynchronization(
        timeStamp: Long,
        data: CatalogRemoteSource.ProductUpdateResult.Success
    ) {
        // After a full pull (stamp 0) the size of the received page is compared with data.count.
        // Otherwise the count of locally stored products is used.
        val productCount = when (timeStamp) {
            0L -> data.updatedProducts.size
            else -> productRepository.getProductsCount()
        }
        if (productCount < data.count) {
            // The pull continues from the number of items already received. With count 1500 and a
            // first page of 1000, it starts again at offset 1000.
            launchSynchronization(timeStamp, data.updatedProducts.size).await()
        } else {
            // NonCancellable lets the version be written even if the calling coroutine is
            // cancelled meanwhile.
            withContext(NonCancellable) {
                updateTimestamp(data.version)
            }
        }
    }

    override fun start() {
        // Cancelling the previous watcher means repeated start calls leave only one collector
        // running.
        startJob?.cancel()
        startJob = scope.launch {
            systemServices.observeStatus()
                .asFlow()
                .distinctUntilChanged()
                .collect { isOnline ->
                    if (isOnline) {
                        if (lastTimeStampsRepository.syncLocal() > 0L) {
                            launchPendingPull()
                        }
                    }
                }
        }
    }

    override fun stop() {
        // This cancels the watcher and any running pull, but the scope itself stays active, so
        // start can be called again.
        scope.coroutineContext.cancelChildren()
    }

    companion object
}
