/*
 * Models a refund issued against an archived receipt, holding the refunded items and payments, the
 * parent receipt's number and time, and a display number built at construction. fromBelroRio
 * starts from the empty refund that BelroRio.toRefund returns and uses copy to put in the chosen
 * items.
 */
package receipt

import com.valsalia.domain.DiningOption
import com.valsalia.domain.interactor.refund.RefundProducts
import app.receipt.ChildReceiptItem
import com.valsalia.domain.Payment2
import java.util.UUID

class RefundReceipt(
	val parentBelroRioLocalUUID: UUID,
	val sourceReceiptId: Long,
	val listRefundReceiptItems: List<ChildReceiptItem> = emptyList(),
	id: Long,
	sequence: String?,
	totalAmount: Long,
	ordinal: Int?,
	number: Int,
	sequenced: Boolean,
	val parentReceiptNumber: Int?,
	val receiptNumber: Int,
	val parentSequenced: Boolean,
	val parentTimeMillis: Long?,
	parentId: Long?,
	timeMillis: Long,
	name: String = "",
	comment: String = "",
	customerId: Long? = null,
	diningOption: DiningOption?,
	closedAt: Long,
	subtitle: String?,
	code: String?,
	cashierName: String?,
	cashRegisterName: String,
	val listRefundPayments: List<Payment2.ConnectedPayment> = emptyList(),
	prepaid: Boolean,
	lang: String,
	taxChequeAmount: Long? = null,
	finalized: Boolean,
	taxNumber: String? = null,
	receiptCalculation: ReceiptCalculation,
) : ReceiptWithPayments(
	listRefundReceiptItems,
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
	listRefundPayments,
	prepaid,
	lang,
	taxChequeAmount,
	finalized,
	taxNumber,
	receiptCalculation
) {
	val numberSuffix: String
	val displayNumber: String

	init {
		// A sequenced parent receipt prefixes the refund number with its own number.
		numberSuffix = if (parentSequenced) {
			// listOfNotNull drops a null parent number, leaving only the formatted refund number;
			// with parent number 12 the suffix is "12-" followed by the formatted refund number.
			listOfNotNull(parentReceiptNumber, ReceiptWithPayments.formatNumber(receiptNumber)).joinToString("-")
		} else {
			ReceiptWithPayments.formatNumber(receiptNumber)
		}
		displayNumber = "#$numberSuffix"
	}

	/**
	 * By default each current item passes through withQuantity and the calculation is built from
	 * this instance; the id is always set to 0L, and all fields not listed here are carried over.
	 */
	fun copy(
		listRefundReceiptItems: List<ChildReceiptItem> = this.listRefundReceiptItems.map { it.withQuantity() },
		listRefundPayments: List<Payment2.ConnectedPayment> = this.listRefundPayments,
		lang: String = this.lang,
		taxChequeAmount: Long? = this.taxChequeAmount,
		receiptCalculation: ReceiptCalculation = ReceiptCalculation.fromReceipt(this)
	): RefundReceipt {
		return RefundReceipt(
			parentBelroRioLocalUUID,
			sourceReceiptId,
			listRefundReceiptItems,
			0L,
			sequence,
			totalAmount,
			ordinal,
			number,
			sequenced,
			parentReceiptNumber,
			receiptNumber,
			parentSequenced,
			parentTimeMillis,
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
			listRefundPayments,
			prepaid,
			lang,
			taxChequeAmount,
			finalized,
			taxNumber,
			receiptCalculation,
		)
	}

	companion object {
		fun fromBelroRio(
			belroRio: BelroRio,
			productsToRefund: Map<*, RefundProducts.Selection.Product>,
			timeMillis: Long
		): RefundReceipt {
			// Total, receipt number, number and closing time are 0, code, register name and
			// language are empty, and the parent id is null; only timeMillis comes from the
			// caller. Selections without a refundReceiptItem are skipped.
			return belroRio.toRefund(0L, 0, 0, null, 0L, null, "", "", "", timeMillis)
				.copy(productsToRefund.entries.mapNotNull { it.value.refundReceiptItem })
		}
	}

}
