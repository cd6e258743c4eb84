/*
 * Models an archived receipt that holds its items, connected payments and the refunds issued
 * against it, and passes the shared receipt fields up to ReceiptWithPayments. copy rebuilds it
 * with a few fields swapped, while toRefund derives a RefundReceipt with no items or payments,
 * which RefundReceipt.fromBelroRio then fills with the chosen refund items.
 */
package receipt

import com.valsalia.domain.DiningOption
import com.valsalia.domain.Payment2
import com.valsalia.domain.toPositiveLong
import app.receipt.ReceiptItemBase
import java.util.UUID

/**
 * The parent UUID, refunded receipts, refunded id and state id are kept only here and are not
 * passed to the superclass; the item and payment lists are kept here and also passed up.
 */
class BelroRio(
	val listArchiveReceiptItems: List<ReceiptItemBase>,
	id: Long,
	sequence: String?,
	totalAmount: Long,
	ordinal: Int?,
	number: Int,
	sequenced: Boolean,
	parentId: Long?,
	timeMillis: Long,
	name: String,
	comment: String,
	customerId: Long?,
	diningOption: DiningOption?,
	closedAt: Long,
	subtitle: String?,
	code: String?,
	cashierName: String?,
	cashRegisterName: String,
	val parentUuid: UUID?,
	val listArchivePayments: List<Payment2.ConnectedPayment>,
	val listRefundedReceipts: List<RefundReceipt>,
	prepaid: Boolean,
	lang: String,
	taxChequeAmount: Long?,
	finalized: Boolean,
	val refundedId: Long?,
	val receiptStateId: UUID,
	taxNumber: String?,
	receiptCalculation: ReceiptCalculation
) : ReceiptWithPayments(
	listArchiveReceiptItems,
	id,
	sequence,
	totalAmount,
	ordinal,
	number,
	sequenced,
	parentId,
	timeMillis,
	name,
	comment,
	customerId,
	diningOption,
	closedAt,
	subtitle,
	code,
	cashierName,
	cashRegisterName,
	listArchivePayments,
	prepaid,
	lang,
	taxChequeAmount,
	finalized,
	taxNumber,
	receiptCalculation
) {
	/**
	 * True for any non-empty name, including one made only of spaces.
	 */
	val named: Boolean = name.isNotEmpty()

	/**
	 * Only these six values can be replaced; the refunded receipts, state id and every other field
	 * come from this instance, and the calculation defaults to the inherited one rather than being
	 * rebuilt from new items.
	 */
	fun copy(
		number: Int = this.number,
		id: Long = this.id,
		taxNumber: String? = this.taxNumber,
		prepaid: Boolean = this.prepaid,
		receiptCalculation: ReceiptCalculation = calculation,
		items: List<ReceiptItemBase> = listArchiveReceiptItems
	) = BelroRio(
		items,
		id,
		sequence,
		totalAmount,
		ordinal,
		number,
		sequenced,
		parentId,
		timeMillis,
		name,
		comment,
		customerId,
		diningOption,
		closedAt,
		subtitle,
		code,
		cashierName,
		cashRegisterName,
		parentUuid,
		listArchivePayments,
		listRefundedReceipts,
		prepaid,
		lang,
		taxChequeAmount,
		finalized,
		refundedId,
		receiptStateId,
		taxNumber,
		receiptCalculation
	)

	// Creates an empty refund that points back to this archived receipt.
	fun toRefund(
		totalAmount: Long,
		receiptNumber: Int,
		number: Int,
		parentId: Long?,
		closedAt: Long,
		subtitle: String?,
		code: String?,
		cashRegisterName: String,
		lang: String,
		timeMillis: Long
	): RefundReceipt = RefundReceipt(
		localUUID,
		id,
		emptyList(),
		toPositiveLong(UUID.randomUUID()),
		sequence,
		totalAmount,
		receiptNumber,
		number,
		true,
		this.number,
		receiptNumber,
		sequenced,
		this.timeMillis,
		parentId,
		timeMillis,
		name,
		comment,
		customerId,
		diningOption,
		closedAt,
		subtitle,
		code,
		cashierName,
		cashRegisterName,
		emptyList(),
		false,
		lang,
		null,
		false,
		taxNumber,
		ReceiptCalculation.fromReceipt(this)
	)
}
