/*
 * LogException subtype that passes an optional message and an optional cause straight to its
 * superclass.
 */
package com.valsalia.core.performance

import com.valsalia.core.common.LogException

class PerformanceIssue(message: String?, cause: Throwable?) : LogException(message, cause)
