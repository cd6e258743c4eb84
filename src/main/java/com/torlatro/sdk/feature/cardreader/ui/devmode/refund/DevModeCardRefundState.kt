/*
 * States of the simulated refund screen: Initial until the first reset, then Selection, then
 * Loading, and finally Success or Error with the payload that is posted as the result.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.refund

import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundError
import payment3.RefundInfo as RefundPayment

sealed class DevModeCardRefundState {

    object Initial : DevModeCardRefundState()

    object Loading : DevModeCardRefundState()

    object Selection : DevModeCardRefundState()

    class Success(val payment: RefundPayment) : DevModeCardRefundState()

    class Error(val reason: RefundError) : DevModeCardRefundState()
}
