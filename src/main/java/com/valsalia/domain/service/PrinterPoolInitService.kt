/*
 * Loads all printer settings and passes them to the printer pool inside a coroutine on the given
 * dispatcher. Each start replaces the current job, and the new job first cancels and awaits the
 * previous one, so two updates never run at once; stop cancels the latest job.
 */
package com.valsalia.domain.service

import com.valsalia.core.utils.CoroutineExceptionHandlers
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.SettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class PrinterPoolInitService(
    private val dispatcher: CoroutineDispatcher,
    private val printerPool: PrinterPool,
    private val settingsRepository: SettingsRepository
) : ServiceLifecycle {

    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Starts out completed, so the first start has a finished job to cancel and join.
     */
    private var job: Job = Job().apply { complete() }

    override fun start() {
        synchronized(this) {
            val previousJob = job
            job =
                scope.launch(CoroutineExceptionHandlers.getExceptionHandler()) {
                    previousJob.cancelAndJoin()
                    printerPool.updatePrinters(settingsRepository.getAllPrinterSettings(true), null)
                }
        }
    }

    override fun stop() {
        synchronized(this) { job.cancel() }
    }
}
