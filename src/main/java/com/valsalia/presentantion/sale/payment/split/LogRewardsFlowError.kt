/*
 * Logs a rewards-flow failure with Timber, and no fallback value is emitted.
 */
package com.valsalia.presentantion.sale.payment.split

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<Boolean>.logRewardsFlowError(throwable: Throwable) {
    Timber.e(throwable)
}
