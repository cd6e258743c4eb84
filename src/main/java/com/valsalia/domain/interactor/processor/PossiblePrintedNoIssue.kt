/*
 * Wraps a throwable as a LogException tagged "PossiblePrintedNoIssue".
 */
package com.valsalia.domain.interactor.processor

import com.valsalia.core.common.LogException

internal class PossiblePrintedNoIssue(e: Throwable) :
    LogException("PossiblePrintedNoIssue", e)
