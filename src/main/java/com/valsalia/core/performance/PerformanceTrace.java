/*
 * Declares start, stop and string key-value attribute methods for a trace.
 */
package com.valsalia.core.performance;

public interface PerformanceTrace {

    void start();

    void addAttribute(String key, String value);

    void stop();
}
