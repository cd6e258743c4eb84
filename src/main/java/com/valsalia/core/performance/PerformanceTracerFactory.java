/*
 * Creates a PerformanceTracer for the given trace name.
 */
package com.valsalia.core.performance;

public interface PerformanceTracerFactory {

  PerformanceTracer createTracer(String traceName);
}
