/*
 * Acts as a barcode scanner that never emits, since getScans forwards to the shared empty source
 * and reset does nothing.
 */
package com.valsalia.barcode.scanner.impl;

import scanner.BarcodeScanner;

import kotlinx.coroutines.flow.Flow;

public final class DefaultScanEvents implements BarcodeScanner {
    private final EmptyScanEventSource source = EmptyScanEventSource.INSTANCE;

    // Nothing to reset.
    public final void reset() {}

    @Override
    public Flow getScans() {
        return source.getScans();
    }
}
