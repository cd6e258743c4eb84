/*
 * Provides traces that act as watchdogs. Starting one launches a coroutine that reports a
 * PerformanceIssue if the trace is not stopped within its timeout, naming the trace, the timeout
 * and its attributes. The reported exception's stack begins with a synthetic "timeout" frame and
 * then the trace's creation site, with thread snapshots chained as causes. All traces from one
 * monitor share a single dump timestamp, so at most one thread dump is taken per five minutes and
 * later reports say the dump was suppressed. Failures inside the coroutines go to an exception
 * handler that logs them.
 */
package com.valsalia.core.performance

import app.logging2.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class TimeoutPerformanceMonitor(
    private val timeout: Long = DEFAULT_TIMEOUT,
    scope: CoroutineScope,
    private val threadDump: () -> List<Throwable>? = ::defaultThreadDump,
    private val now: () -> Long = System::currentTimeMillis,
    private val report: (PerformanceIssue) -> Unit = ::reportIssue,
) : PerformanceTracerProvider {

    private val scope = scope +
            CoroutineName("timeout_performance_monitor") +
            LoggingExceptionHandler()

    /**
     * Long.MIN_VALUE means no dump has been taken yet, so the first timeout is never throttled.
     */
    private val lastDumpTime = AtomicLong(Long.MIN_VALUE)

    companion object {
        private val DEFAULT_TIMEOUT = TimeUnit.MINUTES.toMillis(2)
        private val THROTTLE_INTERVAL = TimeUnit.MINUTES.toMillis(5)

        private fun defaultThreadDump(): List<Throwable> {
            return ThreadDumper.snapshot()
        }

        private fun reportIssue(issue: PerformanceIssue) {
            Logger.error(throwable = issue)
        }
    }

    // Returns null when a dump was already taken within the throttle interval.
    private fun throttledThreadDump(): List<Throwable>? {
        // The compareAndSet loop lets only one of several concurrent callers claim the slot and
        // take the dump; a caller that loses retries, reads the new timestamp and gets null. For
        // example, with a dump at 0 ms, a timeout at 200000 ms is throttled and one at 300000 ms
        // dumps. A dump that throws becomes a one-element list holding its exception.
        while (true) {
            val currentTime = now()
            val lastTime = lastDumpTime.get()

            if (lastTime != Long.MIN_VALUE && currentTime - lastTime < THROTTLE_INTERVAL) {
                return null
            }

            if (lastDumpTime.compareAndSet(lastTime, currentTime)) {
                return runCatching { threadDump() }.getOrElse { listOf(it) }
            }
        }
    }

    override fun createTrace(name: String): PerformanceTrace {
        return TimeoutTrace(
            name = name,
            timeoutMs = timeout,
            scope = scope,
            threadDump = ::throttledThreadDump,
            report = report,
        )
    }

    private class TimeoutTrace(
        private val name: String,
        private val timeoutMs: Long,
        private val scope: CoroutineScope,
        private val threadDump: () -> List<Throwable>?,
        private val report: (PerformanceIssue) -> Unit,
    ) : PerformanceTrace {

        private var job: Job? = null
        /**
         * This exception is created along with the trace, so its stack records where the trace was
         * created; that stack becomes the tail of the reported stack.
         */
        private val creationSite = IllegalStateException()

        private val attributes = ConcurrentHashMap<String, String>()

        override fun addAttribute(key: String, value: String) {
            attributes[key] = value
        }

        private fun buildStackTrace(): Array<StackTraceElement> {
            // The "Class" attribute, when present, replaces the trace name as the class of the
            // synthetic frame.
            val className = attributes["Class"] ?: name

            return arrayOf(
                StackTraceElement(className, "timeout", null, -1),
            ) + creationSite.stackTrace
        }

        @Synchronized
        override fun start() {
            // A second start while the timer runs is ignored; after stop, start creates a fresh
            // timer.
            if (job != null) return

            // A parseable "timeout_ms" attribute overrides the monitor's timeout, and an
            // unparseable one silently falls back. Only attributes set before start count.
            val effectiveTimeout = attributes["timeout_ms"]
                ?.toLongOrNull()
                ?: timeoutMs

            job = scope.launch {
                delay(effectiveTimeout.milliseconds)
                val threadDump = threadDump()

                val message = buildString {
                    append("Trace '").append(name).append("' was not finished within ")
                        .append(effectiveTimeout).append("ms")
                    if (attributes.isNotEmpty()) {
                        attributes.entries.joinTo(this, prefix = ", params=[", postfix = "]") { (key, value) ->
                            "$key=$value"
                        }
                    }

                    if (threadDump == null) {
                        append(", thread dump suppressed (throttled)")
                    }
                }

                val err = IllegalStateException().also { it.stackTrace = buildStackTrace() }
                    .attachCauses(threadDump ?: emptyList())

                report(PerformanceIssue(message, err))
            }
        }

        @Synchronized
        override fun stop() {
            // Cancelling before the delay ends prevents the report, and stop without start does
            // nothing.
            job?.cancel()
            job = null
        }
    }

    private class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(throwable = exception)
        }
    }
}
