/*
 * Takes the type and amount as separate arguments and branches like handleValidPartialPayment.
 * Tippable types store the selection and open the tip screen, while other types run the partial
 * payment directly.
 */
package com.valsalia.presentantion.sale.payment.split

import analytics.EventLoggerRegistry
import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.runUseCase
import com.valsalia.domain.interactor.sale.UpdateSelectedPaymentTypeCase
import com.valsalia.presentantion.sale.payment.PaymentFlowState

import java.util.UUID

internal suspend fun SplitPaymentViewModel.payWithLocationPermissionGranted(
    paymentType: PaymentType,
    amountPaid: Long,
    paymentUUID: UUID,
) {
    if (paymentType.supportsTipping) {
        EventLoggerRegistry.instance.logDebug("SplitPaymentViewModel", "Go to add tip screen")
        // amountPaid is stored unchanged as payedAmount, and no tip is added here.
        updateSelectedPaymentType.runUseCase(
            UpdateSelectedPaymentTypeCase.PaymentParams(
                payedAmount = amountPaid,
                paymentType = paymentType,
                paymentUUID = paymentUUID,
            ),
        )
        // The route carries only the UUID, flagged as the last payment.
        router.navigate(PaymentFlowState.AddTip(paymentUUID, isLastPayment = true))
    } else {
        executePartialPaymentInternal(paymentUUID)
    }
}
