/*
 * Extends ServiceLifecycle with start and stop calls that may throw InterruptedException.
 */
package com.valsalia.domain.service;

public interface Lifecycle2 extends ServiceLifecycle {
    void start() throws InterruptedException;

    void stop() throws InterruptedException;
}
