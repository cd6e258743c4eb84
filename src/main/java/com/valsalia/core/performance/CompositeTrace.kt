/*
 * Forwards every trace call to each trace in a list. Each call is wrapped in runCatching, so a
 * trace that throws is logged under the "Performance" tag and the remaining traces still receive
 * the call. With an empty list every method does nothing, and errors never reach the caller.
 */
package com.valsalia.core.performance

import app.logging2.Logger

class CompositeTrace(
    private val traces: List<PerformanceTrace>,
) : PerformanceTrace {
    override fun addAttribute(key: String, value: String) {
        traces.forEach { trace ->
            runCatching { trace.addAttribute(key, value) }.onFailure { error ->
                Logger.error("Performance", "Failed to set trace attribute: $key", error)
            }
        }
    }

    override fun start() {
        traces.forEach { trace ->
            runCatching { trace.start() }.onFailure { error ->
                Logger.error("Performance", "Failed to start trace", error)
            }
        }
    }

    override fun stop() {
        traces.forEach { trace ->
            runCatching { trace.stop() }.onFailure { error ->
                Logger.error("Performance", "Failed to stop trace", error)
            }
        }
    }
}
