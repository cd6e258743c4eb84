/*
 * Runs every task on one named thread, so tasks execute one at a time in submission order.
 */
package app.factories

import java.util.concurrent.Executors
import concurrent.TaskExecutor

class EventSenderExecutor : TaskExecutor {
    /**
     * Each thread this executor creates gets the same fixed name.
     */
    private val executor = Executors.newSingleThreadExecutor { runnable -> createEventThread(runnable) }

    private fun createEventThread(runnable: Runnable) = Thread(runnable, "acmeEventSender")

    override fun execute(runnable: Runnable) = executor.execute(runnable)
}
