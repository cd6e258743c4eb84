package receipt

import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptItemBase
import app.receipt.ReceiptLine

@Suppress("UNCHECKED_CAST")
fun <T : DiscountedReceiptSale> T.copyReceipt(
	calculation: ReceiptCalculation = this.calculation,
	items: List<ReceiptItemBase>? = null
): T {
	// For OpenReceipt the list is split by type into open items and pending lines, dropping elements of
	// neither type. Other subclasses throw.
	val copied = when (this) {
		is ReceiptDraft -> withReceiptData(
			listReceiptItems = items?.filterIsInstance<ReceiptLine>() ?: receiptItems,
			receiptCalculation = calculation
		)
		is OpenReceipt -> withState(
			listOpenReceiptItems = items?.filterIsInstance<DiscountableReceiptItem>() ?: listOpenReceiptItems,
			listReceiptItems = items?.filterIsInstance<ReceiptLine>() ?: receiptItems,
			receiptCalculation = calculation
		)
		else -> throw IllegalArgumentException("Unsupported ReceiptSale type: " + this::class.simpleName)
	}
	return copied as T
}
