/*
 * Trace contract: string name-value tags plus start and stop calls.
 */
package com.valsalia.core.performance;

public interface PerformanceTracer {

  void addTag(String name, String value);
  void start();
  void stop();
}
