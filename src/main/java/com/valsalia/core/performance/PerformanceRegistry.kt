/*
 * Holds a process-wide set of trace providers and builds one composite trace per name from all of
 * them.
 */
package com.valsalia.core.performance

import app.logging2.Logger
import java.util.concurrent.CopyOnWriteArraySet

object PerformanceRegistry {
    /**
     * The copy-on-write set ignores duplicate providers and lets newTrace iterate while another
     * thread adds a provider.
     */
    private val monitors = CopyOnWriteArraySet<PerformanceTracerProvider>()

    fun addMonitor(monitor: PerformanceTracerProvider) {
        monitors += monitor
    }

    fun newTrace(name: String): PerformanceTrace {
        // A provider that throws is logged and skipped, so the composite holds only the traces
        // that were created.
        val traces = monitors.mapNotNull { monitor ->
            runCatching { monitor.createTrace(name) }.onFailure { error ->
                Logger.error("Performance", "Failed to create trace: $name", error)
            }.getOrNull()
        }
        return CompositeTrace(traces)
    }
}
