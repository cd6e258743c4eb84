/*
 * Holds one process-wide coroutine scope and builds named scopes. All of them share an exception
 * handler that logs each uncaught exception and forwards it to monitor when monitor is set.
 * Because monitor is read at failure time, it can be assigned after the scopes exist; while it is
 * null, the exception is only logged.
 */
package app.lifecycle2

import app.diagnostics.Taggable
import app.diagnostics.logDebug
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

object ApplicationScope : Taggable {
    override fun getLogTag(): String = Taggable.TagDefaults.simpleClassName(this)

    val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logDebug("Monitor is -> $monitor")
                logDebug("Passing throwable -> $exception")
                monitor?.handleException(context, exception)
            }
        }

    /**
     * The SupervisorJob keeps one failed child from cancelling its siblings, and because no
     * dispatcher is given, its coroutines run on Dispatchers.Default.
     */
    val scope: CoroutineScope = CoroutineScope(
        SupervisorJob()
            .plus(CoroutineName("torlatro"))
            .plus(exceptionHandler)
    )

    var monitor: CoroutineExceptionHandler? = null

    /**
     * Each call defaults to a new SupervisorJob and Dispatchers.IO; if a job is passed in,
     * cancelling that job cancels the scope.
     */
    fun createScope(
        scopeName: String,
        job: Job = SupervisorJob(),
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): CoroutineScope = CoroutineScope(
        job
            .plus(dispatcher)
            .plus(CoroutineName(scopeName))
            .plus(exceptionHandler)
    )
}
