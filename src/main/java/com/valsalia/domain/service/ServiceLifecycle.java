/*
 * start and stop may throw InterruptedException, so callers must handle thread interruption.
 */
package com.valsalia.domain.service;

public interface ServiceLifecycle {
    void start() throws InterruptedException;

    void stop() throws InterruptedException;
}
