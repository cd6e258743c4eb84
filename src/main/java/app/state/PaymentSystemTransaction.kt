package app.state

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaReaderInfo
import com.valsalia.domain.interactor.sale.RunOrGetTransactionStatusCase
import java.util.UUID

/**
 * The payment handed to an external payment system (ProductRepository2 keeps the current one):
 * [Empty] when none, [Requested] once a payment of the sale asked for it, then [Completed] or
 * [Failed] with the payment system's answer.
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

    /** The payment system took [amount] plus [tipAmount] for the part [paymentUUID] (none: the whole sale). */
    data class Completed(
        val amount: Long,
        val paymentType: PaymentType,
        val paymentUUID: UUID?,
        val tipAmount: Long,
        val valsaliaReader: ValsaliaReaderInfo?,
    ) : PaymentSystemTransaction()

    /** The payment system did not take the payment; [result] is what the payment screen shows again. */
    data class Failed(
        val amount: Long,
        val paymentType: PaymentType,
        val paymentUUID: UUID?,
        val tipAmount: Long,
        val result: RunOrGetTransactionStatusCase.Result,
        val valsaliaReader: ValsaliaReaderInfo?,
    ) : PaymentSystemTransaction()
}
