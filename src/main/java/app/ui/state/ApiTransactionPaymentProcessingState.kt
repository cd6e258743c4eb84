/*
 * Pairs a payment's reference number, amount and payment method with its current
 * PaymentProcessingState.
 */
package app.ui.state

import com.valsalia.domain.PaymentType

data class ApiTransactionPaymentProcessingState(
    val paymentReferenceNo: String,
    val state: PaymentProcessingState,
    val amount: Long,
    val paymentTypeMethod: PaymentType.Method
)
