/*
 * Declares a start and stop pair for scanners with a lifecycle.
 */
package com.valsalia.barcode.scanner.impl;

public interface LifecycleScanner {
    void start();

    void stop();
}
