/*
 * Supplies barcode scanner code with new event flows and one shared coroutine exception handler
 * that logs failures under the BarcodeScanner tag.
 */
package com.valsalia.barcode.scanner.impl;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import timber.log.Timber;

public abstract class ScannerFlows {
    private static final CoroutineExceptionHandler exceptionHandler;

    static {
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
            public LoggingExceptionHandler(CoroutineExceptionHandler.Key handlerKey) {
                super(handlerKey);
            }

            @Override
            public void handleException(CoroutineContext context, Throwable e) {
                Timber.Forest.tag("BarcodeScanner").e(e);
            }
        }
        // Passing the standard key lets a coroutine context find this handler when it looks up
        // CoroutineExceptionHandler.
        exceptionHandler = new LoggingExceptionHandler(key);
    }

    public static final MutableSharedFlow newEventFlow() {
        // No replay and one extra buffer slot with DROP_OLDEST mean emitters never suspend: a late
        // subscriber sees no past value, and a slow one receives only the newest pending value.
        return SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    }

    public static final CoroutineExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }
}
