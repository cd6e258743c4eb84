package app.transaction

import app.state.PaymentTransactionState
import com.valsalia.domain.PaymentType

/**
 * A refund running on a payment terminal, as the refund repository keeps it and the refund
 * status screen shows it: the amount being returned, the terminal's state and the payment method
 * (null until the method is known).
 */
data class ApiRefundTransaction(
    val amount: Long,
    val state: PaymentTransactionState,
    val method: PaymentType.Method?,
)
