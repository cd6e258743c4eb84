/*
 * Receipt with its connected payments and display data. The base-class UUID is built from the
 * ordinal, with null taken as 0, and the number, and hashCode uses that UUID. The label pads the
 * number to four digits and puts the ordinal in front only when the receipt is sequenced. The four
 * payment sums are computed on first access and then cached.
 */
package receipt

import app.receipt.ReceiptItemBase
import com.valsalia.domain.DiningOption
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import java.util.TimeZone
import java.util.UUID

sealed class ReceiptWithPayments(
    val lineItems: List<ReceiptItemBase>,
    val id: Long,
    val sequence: String?,
    val totalAmount: Long,
    val ordinal: Int?,
    val number: Int,
    val sequenced: Boolean,
    val parentId: Long?,
    val timeMillis: Long,
    val name: String,
    val comment: String,
    customerId: Long?,
    diningOption: DiningOption?,
    val closedAt: Long,
    val subtitle: String?,
    val code: String?,
    val cashierName: String?,
    val cashRegisterName: String,
    val payments: List<Payment2.ConnectedPayment>,
    val prepaid: Boolean,
    val lang: String,
    val taxChequeAmount: Long?,
    val finalized: Boolean,
    val taxNumber: String?,
    calculation: ReceiptCalculation
) : ReceiptBase(
    localUUID = IdFactory.createUuid(ordinal ?: 0, number),
    lines = lineItems,
    customerId = customerId,
    diningOption = diningOption,
    calculation = calculation
) {
    /**
     * Offset from UTC in milliseconds at timeMillis, taken from the default time zone when the
     * object is built, daylight saving included.
     */
    val timeZoneOffset: Int = TimeZone.getDefault().getOffset(timeMillis)
    /**
     * Ordinal 3 and number 42 give "3-0042"; a null ordinal gives "0042".
     */
    val label: String =
        if (sequenced) {
            // listOfNotNull drops a null ordinal, so no leading dash appears.
            listOfNotNull(ordinal, IdFactory.formatNumber(number)).joinToString("-")
        } else {
            IdFactory.formatNumber(number)
        }

    /**
     * For example, "#3-0042".
     */
    val hashLabel: String = "#$label"

    override val items: List<ReceiptItemBase>
        get() = lines

    override fun hashCode(): Int {
        return localUUID.hashCode()
    }

    companion object IdFactory {
        /**
         * Both ints widen to Long. Receipts with the same ordinal (null counts as 0) and
         * number get equal ids, and hashCode relies on the id alone.
         */
        fun createUuid(mostSignificantBits: Int, leastSignificantBits: Int): UUID {
            return UUID(mostSignificantBits.toLong(), leastSignificantBits.toLong())
        }

        fun formatNumber(number: Int): String {
            // padStart only pads, so 12345 stays "12345".
            return number.toString().padStart(4, '0')
        }
    }

    /**
     * Each lazy sum is computed once, on its first read.
     */
    val paymentAmountsSum: Long by lazy { sumPaymentAmounts(this) }
    val paymentKindSum: Long by lazy { sumPaymentsOfKind(this) }
    val methodPaymentsSum: Long by lazy { sumPaymentsByMethod(this) }
    val nonMethodPaymentsSum: Long by lazy { sumPaymentsNotByMethod(this) }

    private fun sumPaymentAmounts(receipt: ReceiptWithPayments): Long {
        // Sums the changeAmount of each payment, not its amount.
        return receipt.payments.sumOf { it.changeAmount }
    }

    private fun sumPaymentsByMethod(receipt: ReceiptWithPayments): Long {
        // Cash payments only, counting amount plus change: 1000 with 200 change gives 1200.
        return receipt.payments
            .filter { it.paymentType.method == PaymentType.Method.Cash }
            .sumOf { t -> t.amount + t.changeAmount }
    }

    private fun sumPaymentsNotByMethod(receipt: ReceiptWithPayments): Long {
        // Leaves out every predefined (offline) method, not only cash.
        return receipt.payments
            .filterNot { it.paymentType.method.connectionType == PaymentType.Method.ConnectionType.OFFLINE }
            .sumOf { t -> t.amount }
    }

    private fun sumPaymentsOfKind(receipt: ReceiptWithPayments): Long {
        // Sums the tipAmount of every payment, and an empty payment list gives 0.
        return receipt.payments.sumOf { t -> t.tipAmount }
    }
}
