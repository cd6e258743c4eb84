package app.state

import com.valsalia.domain.PaymentType
import java.util.UUID

/**
 * The payment handed to an external payment system (ProductRepository2 keeps the current one):
 * [Empty] when none, [Requested] once a payment of the sale asked for it.
 */
sealed class PaymentSystemTransaction {
    object Empty : PaymentSystemTransaction()

    /**
     * [amount] plus [tipAmount] to take through [paymentType]'s system for the split part
     * [paymentUUID]; [tipsEligibleAmount] is the amount a tip percentage is figured on.
     */
    data class Requested(
        val amount: Long,
        val paymentType: PaymentType,
        val paymentUUID: UUID?,
        val tipAmount: Long,
        val tipsEligibleAmount: Long,
    ) : PaymentSystemTransaction()
}
