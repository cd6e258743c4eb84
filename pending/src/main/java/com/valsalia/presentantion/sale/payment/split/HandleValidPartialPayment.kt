/*
 * Routes a validated partial payment. Tippable payment types store the selected payment and open
 * the tip screen, while other types run the partial payment straight away.
 */
package com.valsalia.presentantion.sale.payment.split

import analytics.EventLoggerRegistry
import com.valsalia.domain.Payment2
import com.valsalia.domain.interactor.runUseCase
import com.valsalia.domain.interactor.sale.UpdateSelectedPaymentTypeCase
import com.valsalia.presentantion.sale.payment.PaymentFlowState

import java.util.UUID

internal suspend fun SplitPaymentViewModel.handleValidPartialPayment(
    sellPayment: Payment2.FlaggedPayment,
    paymentUUID: UUID,
) {
    if (sellPayment.paymentType.supportsTipping) {
        EventLoggerRegistry.instance.logDebug("SplitPaymentViewModel", "Go to add tip screen")
        // The amount, type and UUID are stored first, so this call finishes before the AddTip
        // route is requested.
        updateSelectedPaymentType.runUseCase(
            UpdateSelectedPaymentTypeCase.PaymentParams(
                payedAmount = sellPayment.amount,
                paymentType = sellPayment.paymentType,
                paymentUUID = paymentUUID,
            ),
        )
        // isLastPayment is always true on this path.
        router.navigate(PaymentFlowState.AddTip(paymentUUID, isLastPayment = true))
    } else {
        executePartialPaymentInternal(paymentUUID)
    }
}
