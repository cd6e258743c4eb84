/*
 * FlowSource whose flow() delegates to the EmptyBarcodeSource singleton, so collectors get a flow
 * that completes at once without emitting.
 */
package com.valsalia.barcode.scanner.impl;

import app.data.flow.FlowSource;

import kotlinx.coroutines.flow.Flow;

public final class BarcodeSourceImpl implements FlowSource {


    private final EmptyBarcodeSource emptySource = EmptyBarcodeSource.INSTANCE;

    public final void reset(){
    }

    @Override
    public Flow flow() {
        return emptySource.flow();
    }
}
