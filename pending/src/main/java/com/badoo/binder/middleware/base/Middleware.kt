/*
 * Base for BackPressHandler decorators that wrap another handler and pass forwarded events down a
 * chain of wrapping Middleware.
 */
package com.badoo.binder.middleware.base

import binding.Connection
import handlers.BackPressHandler

abstract class Middleware(protected val wrapped: BackPressHandler) : BackPressHandler {
    /**
     * Computed once, on first access, by following wrapped links until it reaches a handler that
     * is not a Middleware.
     */
    protected val innermost: BackPressHandler by lazy {
        var h: BackPressHandler = wrapped
        while (h is Middleware) {
            h = h.wrapped
        }
        h
    }

    abstract fun onStart(connection: Connection)
    abstract fun onStop(connection: Connection)
    open fun forward(connection: Connection, event: Any?) {
        (wrapped as? Middleware)?.forward(connection, event)
    }
}
