/*
 * Holds one shared coroutine exception handler, built once in the static initializer, which
 * forwards uncaught coroutine failures to Logger2; getExceptionHandler returns that same instance
 * on every call.
 */
package com.valsalia.core.utils;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import logging2.Logger2;

public abstract class CoroutineErrorHandler {

    private static final CoroutineExceptionHandler exceptionHandler;

    static {
        CoroutineExceptionHandler.Key handlerKey = CoroutineExceptionHandler.Key;
        // Passes uncaught coroutine errors to the application logger.
        final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
            public LoggingExceptionHandler(CoroutineExceptionHandler.Key key) {
                // Registering under CoroutineExceptionHandler.Key is what lets coroutine contexts
                // find this element as their handler.
                super(key);
            }

            @Override
            public void handleException(CoroutineContext context, Throwable throwable) {
                // Only the throwable is passed on, with a null tag and a null message; the
                // coroutine context is ignored.
                Logger2.INSTANCE.error(null, null, throwable);
            }
        }
        exceptionHandler = new LoggingExceptionHandler(handlerKey);
    }

    public static final CoroutineExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }
}
