/*
 * Singleton FlowSource whose flow completes immediately without emitting any values; the private
 * constructor leaves INSTANCE as the only object.
 */
package com.valsalia.barcode.scanner.impl;

import app.data.flow.FlowSource;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class EmptyBarcodeSource implements FlowSource {

    public static final EmptyBarcodeSource INSTANCE = new EmptyBarcodeSource();
    private EmptyBarcodeSource(){};

    @Override
    public Flow flow() {
        return FlowKt.emptyFlow();
    }
}
