/*
 * Subclass of LogException that passes its nullable message and cause straight to the parent
 * constructor.
 */
package com.valsalia.core.common

class PerformanceIssue(message: String?, cause: Exception?) : LogException(message, cause)
