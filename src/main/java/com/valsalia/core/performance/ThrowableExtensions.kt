/*
 * Builds a cause chain below this: this is caused by the first item, that item by the second, and
 * so on.
 */
package com.valsalia.core.performance

fun Throwable.attachCauses(causes: List<Throwable>): Throwable {
    runCatching {
        var cause = this
        causes.forEach {
            cause.initCause(it)
            cause = it
        }
    }

    return this
}
