/*
 * Declares a factory method returning a trace for a given string key.
 */
package com.valsalia.core.performance;

public interface PerformanceTracerProvider {

    PerformanceTrace createTrace(String key);
}
