/*
 * Keeps a locally stored tap-to-pay enabled value in step with the remote, sending it after a
 * one-second debounce. setTapToPayEnabled stores the value and marks it pending under enableMutex,
 * then calls scheduleSync. scheduleSync restarts a delay job, which then launches synchronize.
 * synchronize runs under synchronizeMutex and sends only when resume() returns true, then clears
 * the pending mark if the value did not change meanwhile. start re-schedules whenever the system
 * status emits true, and stop cancels all work in the scope.
 */
package com.valsalia.domain

import com.valsalia.domain.repository.SyncStatusRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.ServiceLifecycle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration.Companion.seconds
import app.logging2.Logger
import app.valsalia.ValsaliaPaymentRemote

class TapToPayStateSynchronizer(
    private val valsaliaPaymentRemote: ValsaliaPaymentRemote,
    private val valsaliaPaymentRepository: SyncStatusRepository,
    private val systemServices: ISystemServices,
    dispatcher: CoroutineDispatcher
) : ServiceLifecycle {
    companion object {
        private val syncDelay = 1.seconds
    }

    private var syncJob: Job? = null
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later launches still run.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
    private val synchronizeMutex = Mutex()
    private val enableMutex = Mutex()

    /**
     * Launched as a sibling of syncJob, so a later scheduleSync cancelling syncJob does not abort
     * a sync already under way.
     */
    private fun launchSynchronize() {
        scope.launch {
            runCatching { synchronize() }
                .rethrowIfCancelled().onFailure { e ->
                    if (!e.isIgnorable())
                        Logger.error(throwable = e)
                }
        }
    }

    private suspend fun synchronize() {
        synchronizeMutex.withLock {
            if (valsaliaPaymentRepository.resume() as Boolean) {
                val enabled = valsaliaPaymentRepository.flush() as Boolean
                retryWithExponentialBackoff(
                    maxAttempts = 3,
                    initialDelay = 5_000,
                    maxDelay = 30_000
                ) {
                    valsaliaPaymentRemote.setTapToPayEnabled(enabled)
                }
                // The flag is cleared only if the state was not changed while it was being sent
                enableMutex.withLock {
                    // Example: true is being sent while the user sets false; flush() now returns
                    // false, the mark stays set, and the sync scheduled by that call sends false.
                    if (valsaliaPaymentRepository.flush() == enabled) {
                        valsaliaPaymentRepository.setFlag(false)
                    }
                }
            }
        }
    }

    @Synchronized
    fun scheduleSync() {
        // Cancelling the pending delay means only the last call within one second triggers a sync.
        syncJob?.cancel()
        syncJob = scope.launch {
            delay(syncDelay)
            launchSynchronize()
        }
    }

    suspend fun setTapToPayEnabled(enabled: Boolean) {
        enableMutex.withLock {
            valsaliaPaymentRepository.setFlag(true)
            valsaliaPaymentRepository.setEnabled(enabled)
        }
        scheduleSync()
    }

    @Synchronized
    override fun start() {
        // Stopping first prevents a second start from leaving two status collectors running.
        stop()
        scope.launch {
            systemServices.observeStatus()
                .hide().asFlow().collect { enabled ->
                    if (enabled) {
                        scheduleSync()
                    }
                }
        }
    }

    override fun stop() {
        // cancelChildren leaves the scope itself active, so start can launch again after stop.
        scope.coroutineContext.cancelChildren()
    }
}
