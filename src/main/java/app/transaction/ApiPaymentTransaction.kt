package app.transaction

import app.state.PaymentTransactionState
import com.valsalia.domain.PaymentType

/**
 * A payment running on another terminal or payment system (PosLink, PayGate, a card taken through
 * the backend), as the payment repository keeps it and the payment screens follow it: the
 * transaction's reference, the sum being charged, the method and the terminal's state. It starts
 * as no reference, no sum, method Other and not started.
 */
data class ApiPaymentTransaction(
    val reference: String,
    val amount: Long,
    val method: PaymentType.Method,
    val state: PaymentTransactionState,
)
