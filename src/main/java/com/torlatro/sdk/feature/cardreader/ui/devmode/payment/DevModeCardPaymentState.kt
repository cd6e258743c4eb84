/*
 * The states a dev-mode card payment screen can be in: idle, loading, a gratuity step with an
 * optional amount, reset, approved with a transaction result, or failed with a reason.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.payment

import payment.failure.FailureReason
import com.torlatro.sdk.feature.cardreader.payment.Transaction

internal sealed class DevModeCardPaymentState {
    object Idle : DevModeCardPaymentState()
    object Loading : DevModeCardPaymentState()
    class GratuityAmount(val amount: Long?) : DevModeCardPaymentState()
    object Reset : DevModeCardPaymentState()
    class Approved(val result: Transaction.TransactionResult) : DevModeCardPaymentState()
    class Failed(val reason: FailureReason) : DevModeCardPaymentState()
}
