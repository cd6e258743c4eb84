/*
 * Runs tasks on an Android Handler that may be attached after construction. Until a handler
 * exists, each operation is stored as a function of the Handler and replayed once, in order, by
 * attachHandler. post and schedule both send messages marked asynchronous on API 22 and later.
 * schedule also stores its tag in the message so cancel can remove it by that token.
 */
package com.torlatro.sdk.commons.thread

import android.os.Build
import android.os.Handler
import android.os.Message
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

internal class EventsLoopImpl(
    private val uptimeMillisProvider: () -> Number,
    private val sdkVersion: Int,
    private var handler: Handler?
) : EventsLoop {
    private fun runOrQueue(function: (Handler) -> Unit) {
        // The fast path reads the handler without the lock. A null result falls through to the
        // synchronized enqueue.
        handler?.let(function) ?: enqueue(function)
    }

    // Re-checks the handler under the lock so no task is queued after it was attached
    @Synchronized
    private fun enqueue(function: (Handler) -> Unit) {
        handler?.let(function) ?: pendingTasks.add(function)
    }

    override fun cancel(tag: String) {
        runOrQueue { it.removeCallbacksAndMessages(tag) }
    }

    override fun post(action: () -> Unit): Unit = runOrQueue {
        Message.obtain(it, action).apply {
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP_MR1)
                isAsynchronous = true
        }.sendToTarget()
    }

    override fun asDispatcher(): CoroutineDispatcher =
        handler?.asCoroutineDispatcher() ?: object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, runnable: Runnable) {
                runOrQueue { it.asCoroutineDispatcher().dispatch(context, runnable) }
            }
        }

    override fun schedule(tag: String, delay: Long, unit: TimeUnit, action: () -> Unit) {
        runOrQueue {
            // This runs only when the handler is available, so a queued task counts its delay from
            // attachment. For example, uptime 1000 with a delay of 2 seconds gives at = 3000.
            val at = uptimeMillisProvider().toLong() + unit.toMillis(delay)
            Message.obtain(it, action).apply {
                if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP_MR1)
                    isAsynchronous = true
                // The tag becomes the message token that removeCallbacksAndMessages in cancel
                // matches. post sets no token.
                this.obj = tag
            }.let { message ->
                it.sendMessageAtTime(message, at)
            }
        }
    }

    @Synchronized
    fun attachHandler(handler: Handler) {
        // Only the first handler is kept, and later calls are ignored.
        if (this.handler != null) return
        this.handler = handler
        // This replays the queued tasks under the lock, so enqueue cannot add to the list
        // meanwhile.
        pendingTasks.forEach { it(handler) }
        pendingTasks.clear()
    }

    private val pendingTasks = mutableListOf<(Handler) -> Unit>()
}
