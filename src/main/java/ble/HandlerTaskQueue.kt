/*
 * Runs tasks one at a time on a Handler's thread. post adds a task and schedules drain only when
 * the queue was empty, and drain runs the head task. A task that returns true lets the next one
 * run at once. A task that returns false marks the queue busy until flush is called on the
 * handler's looper thread.
 */
package ble

import android.os.Handler
import java.util.ArrayDeque
import java.util.Queue

/**
 * Runs queued tasks one at a time on the handler's thread; after each task the queue waits for [flush].
 */
internal class HandlerTaskQueue(@Volatile private var handler: Handler?) : TaskScheduler {
    private val queue: Queue<() -> Boolean> = ArrayDeque()
    private var busy: Boolean = false

    private fun run(function: () -> Boolean) {
        function()
    }

    private fun drain() {
        if (!busy) {
            synchronized(queue) { queue.poll() }?.let {
                if (it()) {
                    handler?.post(::drain)
                } else {
                    busy = true
                }
            }
        }
    }

    override fun post(function: () -> Boolean) {
        if (synchronized(queue) { queue.add(function); queue.size == 1 }) handler?.post(::drain)
    }

    override fun flush() {
        handler?.run {
            if (!Thread.currentThread().equals(looper.thread)) throw AssertionError()
            busy = false
            drain()
        }
    }

    /**
     * Delayed tasks skip the queue and the busy flag, and their Boolean result is ignored.
     */
    override fun postDelayed(timeMillis: Long, function: () -> Boolean) {
        handler?.postDelayed({ run(function) }, timeMillis)
    }

    override fun shutdown() {
        val oldHandler = handler
        handler = null
        oldHandler?.looper?.quit()
    }
}
