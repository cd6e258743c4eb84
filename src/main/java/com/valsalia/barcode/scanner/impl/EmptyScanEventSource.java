/*
 * Provides a single shared barcode scanner whose scan flow completes at once without emitting any
 * value.
 */
package com.valsalia.barcode.scanner.impl;

import scanner.BarcodeScanner;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class EmptyScanEventSource implements BarcodeScanner {
    public static final EmptyScanEventSource INSTANCE = new EmptyScanEventSource();

    /**
     * Private so INSTANCE stays the only object.
     */
    private EmptyScanEventSource() {}

    @Override
    public Flow getScans() {
        return FlowKt.emptyFlow();
    }
}
