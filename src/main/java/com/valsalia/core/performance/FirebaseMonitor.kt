/*
 * Adapts Firebase Performance traces to PerformanceTrace. createTrace asks the FirebasePerformance
 * singleton for a new named trace and wraps it, so attribute, start and stop calls pass straight
 * through, with no error handling, to the Firebase trace.
 */
package com.valsalia.core.performance

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

class FirebaseMonitor : PerformanceTracerProvider {
    override fun createTrace(name: String): PerformanceTrace {
        val trace = FirebasePerformance.getInstance().newTrace(name)
        return FirebaseTrace(trace)
    }

    private class FirebaseTrace(private val trace: Trace) : PerformanceTrace {
        override fun addAttribute(key: String, value: String) {
            trace.putAttribute(key, value)
        }

        override fun start() {
            trace.start()
        }

        override fun stop() {
            trace.stop()
        }
    }
}
