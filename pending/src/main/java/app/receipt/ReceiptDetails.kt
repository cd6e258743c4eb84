/*
 * A receipt subtype carrying display and payment details whose line items are all of its items.
 * Its UUID comes from the table number and guest count alone, so hashCode depends only on those
 * two numbers. It also derives a padded order number and sums the payment results lazily.
 */
package app.receipt

import app.receipt.item.ReceiptItem
import com.valsalia.domain.DiningOption
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import java.util.TimeZone
import java.util.UUID

sealed class ReceiptDetails(
    val lines: List<ReceiptItem>,
    val sequenceNumber: Long,
    val employeeName: String?,
    val timestamp: Long,
    val tableNumber: Int?,
    val numGuests: Int,
    val isTakeAway: Boolean,
    val customerBonus: Long?,
    val dueDate: Long,
    val tableName: String?,
    val customerName: String?,
    bonus: Long?,
    diningOption: DiningOption,
    val totalMoney: Long,
    val displayName: String,
    val receiptType: String,
    val customerPhone: String?,
    val note: String?,
    val results: List<PaymentRecord.Payment>,
    val isPaid: Boolean,
    val deliveryInfoAddress: String?,
    val deliveryPriceValue: Long?,
    val isSentOnline: Boolean,
    val tableId: String?,
    calculation: ReceiptCalculation
) : Receipt(
    uuid = createUuid(tableNumber ?: 0, numGuests),
    items = lines,
    bonus = bonus,
    diningOption = diningOption,
    calculation = calculation
) {

    override val lineItems: List<ReceiptItem>
        get() = items

    // Take-away orders are prefixed with the table number when it is known
    val orderNumber: String = if (isTakeAway) listOfNotNull(tableNumber, numGuests.formatNumber()).joinToString("-")
        else numGuests.formatNumber()

    val formattedNumber = "#$orderNumber"

    /**
     * Each lazy sum is computed once, on first access, from the results list given at
     * construction.
     */
    val totalPayments by lazy {
        results.sumOf { it.amount + it.tip }
    }

    val cardPaymentsTotalValue by lazy {
        results.filter {
            it.paymentType.method == PaymentType.Method.CashMethod
        }.sumOf { it.amount + it.tip }
    }

    /**
     * Unlike the CashMethod total, this one leaves tips out.
     */
    val otherPaymentsTotal by lazy {
        results.filter {
            it.paymentType.method !is PaymentType.Method.CashMethod
        }.sumOf { it.amount }
    }

    val totalChange by lazy {
        results.sumOf { it.change }
    }

    /**
     * The offset is in milliseconds for the device's default time zone at dueDate, and it is fixed
     * when the object is built.
     */
    val zoneOffset: Int = TimeZone.getDefault().getOffset(dueDate)

    override fun hashCode(): Int = uuid.hashCode()

    companion object {

        // For example, 42 becomes "0042", and a take-away with table 3 gets orderNumber "3-0042".
        fun Int.formatNumber(): String = "$this".padStart(4, '0')

        // The ints become the high and low halves, so a null or 0 table with 5 guests yields
        // 00000000-0000-0000-0000-000000000005.
        fun createUuid(high: Int, low: Int): UUID = UUID(high.toLong(), low.toLong())
    }
}
