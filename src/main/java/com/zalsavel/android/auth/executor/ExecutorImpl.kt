/*
 * Runs tasks on a background Handler and posts their callbacks to a main-looper Handler. The Unit
 * overloads drop the result and delegate to the generic versions, and immediate execution is a
 * zero-delay schedule. A shared atomic counter tracks background work for isIdle.
 */
package com.zalsavel.android.auth.executor

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.zalsavel.android.auth.handler
import java.util.concurrent.atomic.AtomicInteger

internal class ExecutorImpl(
    private val backgroundHandler: Handler = HandlerThread("auth-worker").handler(),
    private val foregroundHandler: Handler = Handler(Looper.getMainLooper())
) : Executor {
    
    /**
     * Counts background tasks that have started but whose callback has not yet run; delayed tasks
     * still pending and all foreground tasks are not counted.
     */
    private val runningTasks = AtomicInteger(0)

    override fun execute(task: () -> Unit, onComplete: () -> Unit, onError: (Throwable) -> Unit) =
        execute(task, { _ -> onComplete() }, onError)
    
    override fun executeForeground(
        task: () -> Unit,
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit
    ) = executeForeground(task, { _ -> onComplete() }, onError)

    override fun isIdle(): Boolean = runningTasks.get() == 0

    override fun schedule(
        task: () -> Unit,
        delay: Long,
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit
    ) = schedule(task, delay, { _ -> onComplete() }, onError)

    /**
     * A delay of 0 still queues the task on the background handler.
     */
    override fun <T> execute(
        task: () -> T,
        onComplete: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) =
        schedule(task, 0, onComplete, onError)

    override fun <T> executeForeground(
        task: () -> T,
        onComplete: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // A throw from either task or onComplete reaches onError.
        foregroundHandler.post {
            try {
                onComplete(task())
            } catch (t: Throwable) {
                onError(t)
            }
        }
    }

    override fun <T> schedule(
        task: () -> T,
        delay: Long,
        onComplete: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        backgroundHandler.postDelayed({
            try {
                // Counted only once the task actually starts, not when it is posted.
                runningTasks.incrementAndGet()
                val result = task()
                // Decrementing after the callback keeps isIdle false until results are delivered.
                foregroundHandler.post {
                    onComplete(result)
                    runningTasks.decrementAndGet()
                }
            } catch (e: Throwable) {
                foregroundHandler.post {
                    onError(e)
                    runningTasks.decrementAndGet()
                }
            }
        }, delay)
    }
}
