/*
 * Shared coroutine helpers for the barcode scanner: a factory for event flows and one process-wide
 * exception handler that logs failures to Timber. The handler is built once in the static
 * initializer, so every caller of getExceptionHandler gets the same instance.
 */
package com.valsalia.barcode.scanner.impl;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import timber.log.Timber;

public abstract class BarcodeScannerFlows {

    /**
     * Создает новый [MutableSharedFlow] с ёмкостью буфера в одно сообщение.
     */
    public static MutableSharedFlow createEventFlow() {
        // Replay 0 means new collectors see no earlier events. The single extra buffer slot with
        // DROP_OLDEST keeps emitters from suspending, so when a slow collector has not yet taken
        // the buffered event, a newer one replaces it.
        return SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    }

    public static final CoroutineExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    private static final CoroutineExceptionHandler exceptionHandler;

    static {
        CoroutineExceptionHandler.Key handlerKey = CoroutineExceptionHandler.Key;
        // Logs uncaught coroutine errors under the scanner tag.
        final class TimberExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
            public TimberExceptionHandler(CoroutineExceptionHandler.Key key) {
                // Passing the Key lets coroutine contexts find this element as their exception
                // handler.
                super(key);
            }

            @Override
            public void handleException(CoroutineContext context, Throwable throwable) {
                Timber.tag("BarcodeScanner").e(throwable);
            }
        }
        exceptionHandler = new TimberExceptionHandler(handlerKey);
    }
}
