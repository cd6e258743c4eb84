package com.valsalia.domain

import com.valsalia.core.performance.PerformanceRegistry
import com.valsalia.core.performance.setTraceClass
import com.valsalia.core.performance.withPerformanceTrace

/**
 * Wraps a [Refreshable] resource initializer so its [refresh] runs under a performance trace
 * (`resource-initializer`) named after the wrapped initializer's class.
 */
public class TracedInitializer(private val initializer: Refreshable) : Refreshable {
    override fun refresh() {
        // Each refresh gets its own new trace, and the class tag is set before the wrapped work
        // runs.
        PerformanceRegistry.newTrace("resource-initializer").withPerformanceTrace { trace ->
            trace.setTraceClass(initializer::class)
            initializer.refresh()
        }
    }
}
