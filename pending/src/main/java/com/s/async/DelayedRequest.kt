package com.s.async

import com.s.error.AlreadyReportedException
import com.s.error.RequestFailedException
import com.s.request.Request
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Internal implementation that handles delayed execution of requests using coroutines.
 * Implements [Request] interface for single-shot requests with delay.
 *
 * @param R The type of result this request will return
 * @property timeoutMillis Delay before the block is run
 * @property host Provides the scope to launch in and the dispatcher to run the block on
 */
private class DelayedRequest<R>(
    private val timeoutMillis: Long,
    private val host: ConnectionHost
) : Request<R> {

    private var job: Job? = null

    /**
     * The host is reset even when no job is pending or the job has already finished.
     */
    override fun cancel() {
        job?.cancel()
        host.reset()
    }

    override fun execute(
        block: () -> R,
        onSuccess: ((R) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ) {
        // Only the latest job is kept, so executing twice before cancel() leaves the first job
        // untracked here.
        job = host.launchScope().launch {
            try {
                val result = withContext(host.dispatchers().backgroundDispatcher) {
                    // Cancelling during the delay throws CancellationException before block runs,
                    // which is ignored below.
                    delay(timeoutMillis)
                    try {
                        block()
                    } catch (e: Exception) {
                        // This onError runs on the background dispatcher, while onSuccess runs in
                        // the launch scope's context.
                        onError?.invoke(e)
                        // Already reported above; the outer handler must not report it again
                        throw AlreadyReportedException()
                    }
                }
                onSuccess?.invoke(result)
            } catch (e: Exception) {
                if (e !is AlreadyReportedException && e !is CancellationException) {
                    onError?.invoke(RequestFailedException(e))
                }
            } finally {
                // Cleared on every exit so that cancel() never touches a finished job.
                job = null
            }
        }
    }
}
