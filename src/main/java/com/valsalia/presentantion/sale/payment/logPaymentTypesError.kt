/*
 * Catch-block logger for the payment types flow, which reports the error through Timber and emits
 * no fallback result.
 */
package com.valsalia.presentantion.sale.payment

import com.valsalia.domain.interactor.sale.ObservePaymentTypesWithRoundedCashAmountCase
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<ObservePaymentTypesWithRoundedCashAmountCase.Result>.logPaymentTypesError(
    e: Throwable
) {
    Timber.e(e)
}
