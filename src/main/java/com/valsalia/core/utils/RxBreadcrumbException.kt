package com.valsalia.core.utils

/**
 * Common exception used to generate breadcrumbs from rx call stack.
 */

class RxBreadcrumbException : Exception() {

    /**
     * Filtering stack trace elements to include ONLY elements from our code
     */
    private fun isAppFrame(frame: StackTraceElement): Boolean {
        var result = false
        val exceptions = listOf(
            "UseCaseSingle",
            "UseCaseObservable",
            "UseCaseCompletable",
            "RxBreadcrumbException",
            "internal.di"
        )

        // Only classes whose name contains "valsalia" in any case are kept; exclusion names below
        // must match case-sensitively.
        if (frame.className.contains("valsalia", true)) {
            result = if (exceptions.isNotEmpty()) {
                exceptions.none { frame.className.contains(it) }
            } else {
                true
            }
        }
        return result
    }

    init {
        // Replaces the default trace with only app frames from where the exception was created.
        stackTrace = Thread.currentThread().stackTrace.filter { frame ->
            isAppFrame(frame)
        }.toTypedArray()
    }
}
