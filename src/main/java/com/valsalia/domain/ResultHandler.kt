package com.valsalia.domain

import app.logging2.Logger

/**
 * Where the domain hands results whose failure must not stop the caller: a failure is logged,
 * and the result is returned unchanged.
 */
object ResultHandler {
    @JvmStatic
    fun <T> handle(result: Result<T>): Result<T> {
        result.exceptionOrNull()?.let { error -> Logger.error(tag = "ResultHandler", throwable = error) }
        return result
    }

    /** A search query as searches compare it: without surrounding blanks. */
    @JvmStatic
    fun normalizeQuery(query: String): String = query.trim()
}
