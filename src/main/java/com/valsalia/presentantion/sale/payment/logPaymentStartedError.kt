/*
 * Logs a payment-started flow error through Timber without emitting a fallback value.
 */
package com.valsalia.presentantion.sale.payment

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<Boolean>.logPaymentStartedError(e: Throwable) {
    Timber.e(e)
}
