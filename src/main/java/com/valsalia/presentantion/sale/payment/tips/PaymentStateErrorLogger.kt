/*
 * Logs the throwable through Timber at error level and emits nothing to the collector.
 */
package com.valsalia.presentantion.sale.payment.tips

import com.valsalia.domain.interactor.sale.PaymentStateInteractor
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<PaymentStateInteractor.Result>.logPaymentStateError(e: Throwable) {
    Timber.e(e)
}
