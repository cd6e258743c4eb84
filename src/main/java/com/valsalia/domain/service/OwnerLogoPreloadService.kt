/*
 * Pushes the owner's print logo to the printer in the background. Each start launches a coroutine
 * that cancels and waits for the previous one, loads the owner profile and, if it has a logo URL,
 * awaits sendToPrinter. Stop cancels the current run, and both methods lock the instance while
 * swapping the job.
 */
package com.valsalia.domain.service

import com.valsalia.core.utils.CoroutineErrorHandler
import com.valsalia.domain.printer.ReceiptImageGenerator
import com.valsalia.domain.repository.OwnerProfileRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class OwnerLogoPreloadService(
    private val dispatcher: CoroutineDispatcher,
    private val imageProcessor: ReceiptImageGenerator,
    private val ownerProfileRepository: OwnerProfileRepository,
    ) : Lifecycle2 {

    /**
     * SupervisorJob keeps one failed preload from cancelling the scope for later starts.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Begins already completed, so the first start joins immediately.
     */
    private var preloadJob: Job = Job().apply { complete() }

    override fun start() {
        synchronized(this) {
            val previousJob = preloadJob
            preloadJob = scope.launch(CoroutineErrorHandler.getExceptionHandler()) {
                // Joining inside the new coroutine keeps start non-blocking while runs never
                // overlap.
                previousJob.cancelAndJoin()
                // A missing profile or logo URL skips sending.
                ownerProfileRepository.loadOwnerProfile()?.printLogoUrl?.let { logoPath ->
                    imageProcessor.sendToPrinter(logoPath).await()
                }
            }
        }
    }

    override fun stop() {
        synchronized(this) {
            preloadJob.cancel()
        }
    }
}
