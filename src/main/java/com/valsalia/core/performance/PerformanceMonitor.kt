/*
 * Runs a block between a PerformanceTrace's start and stop, calling stop in finally so it runs
 * even on exceptions. The suspend form also adds a TraceContextElement to the coroutine context
 * while the block runs.
 */
package com.valsalia.core.performance

import kotlinx.coroutines.withContext

inline fun <T> PerformanceTrace.withPerformanceTrace(block: (PerformanceTrace) -> T): T {
    try {
        start()
        return block.invoke(this)
    } finally {
        stop()
    }
}

@Suppress("RedundantSuspendModifier", "unused")
suspend inline fun <T> PerformanceTrace.withPerformanceTraceContext(
    noinline beforeStart: (PerformanceTrace) -> Unit = { },
    noinline block: suspend (PerformanceTrace) -> T,
): T = withContext(TraceContextElement(this)) {
    val trace = this@withPerformanceTraceContext
    try {
        // This call sits inside try, so stop still runs if beforeStart or start throws.
        beforeStart.invoke(trace)
        trace.start()
        block.invoke(trace)
    } finally {
        trace.stop()
    }
}
