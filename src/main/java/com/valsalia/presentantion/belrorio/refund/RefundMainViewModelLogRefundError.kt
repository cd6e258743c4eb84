/*
 * Logs a refund-state flow error through Timber at error level; nothing is emitted to the
 * collector.
 */
package com.valsalia.presentantion.belrorio.refund

import com.valsalia.domain.interactor.refund.ObserveRefundStateCase.RefundState
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend inline fun FlowCollector<RefundState>.logRefundError(e: Throwable) {
    Timber.e(e)
}
