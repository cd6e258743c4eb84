package receipt

import app.receipt.ReceiptItemBase
import com.valsalia.domain.DiningOption
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import java.util.TimeZone
import java.util.UUID

sealed class ReceiptWithPayments(
    val lineItems: List<ReceiptItemBase>,
    val number: Long,
    val name: String,
    val totalAmount: Long,
    val guestCount: Int?,
    val sequence: Int,
    val sequenced: Boolean,
    val parentId: Long?,
    val timeMillis: Long,
    val note: String,
    val customerName: String,
    customerId: Long?,
    diningOption: DiningOption,
    val totalCents: Long,
    val code: String,
    val cashierName: String,
    val customerEmail: String,
    val memo: String,
    val payments: List<Payment2.ConnectedPayment>,
    val finalized: Boolean,
    val subtitle: String,
    val dueDate: Long?,
    val prepaid: Boolean,
    val displayName: String,
    calculation: ReceiptCalculation
) : ReceiptBase(
    id = IdFactory.createUuid(guestCount ?: 0, sequence),
    lines = lineItems,
    customerId = customerId,
    diningOption = diningOption,
    calculation = calculation
) {
    /**
     * Uses the default zone as it stands when the object is built, including any daylight offset
     * at timeMillis.
     */
    val timeZoneOffset: Int = TimeZone.getDefault().getOffset(timeMillis)
    /**
     * Guest count 3 and sequence 42 give "3-0042"; a null guest count gives "0042".
     */
    val label: String =
        if (sequenced) {
            listOfNotNull(guestCount, IdFactory.formatSequence(sequence)).joinToString("-")
        } else {
            IdFactory.formatSequence(sequence)
        }

    val hashLabel: String = "#$label"

    override val items: List<ReceiptItemBase>
        get() = lines

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object IdFactory {
        /**
         * Both ints widen to Long. Receipts with the same guest count (null counts as 0) and
         * sequence get equal ids, and hashCode relies on the id alone.
         */
        fun createUuid(mostSignificantBits: Int, leastSignificantBits: Int): UUID {
            return UUID(mostSignificantBits.toLong(), leastSignificantBits.toLong())
        }

        fun formatSequence(sequence: Int): String {
            return sequence.toString().padStart(4, '0')
        }
    }

    /**
     * Each sum is computed once, on first access, from the payments list at that moment.
     */
    val paymentAmountsSum: Long by lazy { sumPaymentAmounts(this) }
    val paymentKindSum: Long by lazy { sumPaymentsOfKind(this) }
    val methodPaymentsSum: Long by lazy { sumPaymentsByMethod(this) }
    val nonMethodPaymentsSum: Long by lazy { sumPaymentsNotByMethod(this) }

    private fun sumPaymentAmounts(receipt: ReceiptWithPayments): Long {
        // Sums change amounts only, not paid amounts.
        return receipt.payments.sumOf { it.changeAmount }
    }

    private fun sumPaymentsByMethod(receipt: ReceiptWithPayments): Long {
        // Cash payments only, counting amount plus change.
        return receipt.payments
            .filter { it.paymentType.method == PaymentType.Method.Predefined.Cash }
            .sumOf { t -> t.amount + t.changeAmount }
    }

    private fun sumPaymentsNotByMethod(receipt: ReceiptWithPayments): Long {
        // Leaves out every predefined method, not only cash.
        return receipt.payments
            .filterNot { it.paymentType.method is PaymentType.Method.Predefined }
            .sumOf { t -> t.amount }
    }

    private fun sumPaymentsOfKind(receipt: ReceiptWithPayments): Long {
        return receipt.payments.sumOf { t -> t.tipAmount }
    }
}
