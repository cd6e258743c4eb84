/*
 * Logs a processing-flow failure with Timber and emits nothing. The receiver type fits the lambda
 * of a catch operator.
 */
package com.valsalia.presentantion.sale.payment.split

import com.valsalia.domain.interactor.sale.GetProcessingResults

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<GetProcessingResults.Result>.logProcessingFlowError(
    throwable: Throwable,
) {
    Timber.e(throwable)
}
