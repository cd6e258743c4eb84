/*
 * Provides one shared coroutine exception handler that passes every uncaught coroutine failure to
 * the app Logger's error method.
 */
package com.valsalia.core.utils;

import app.logging2.Logger;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public abstract class CoroutineExceptionHandlers {
    private static final CoroutineExceptionHandler exceptionHandler;

    static {
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        // Declared locally, this class cannot be named or created outside the static block.
        final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
            public LoggingExceptionHandler(CoroutineExceptionHandler.Key handlerKey) {
                super(handlerKey);
            }

            @Override
            public void handleException(CoroutineContext context, Throwable e) {
                // Mask 3 leaves the first two arguments at their defaults.
                Logger.INSTANCE.error(null, null, e);
            }
        }
        // Built once here, so every caller of getExceptionHandler gets the same object, registered
        // under the standard handler key for context lookup.
        exceptionHandler = new LoggingExceptionHandler(key);
    }

    public static final CoroutineExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }
}
