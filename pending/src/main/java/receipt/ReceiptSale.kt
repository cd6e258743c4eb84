package receipt

import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptEntry
import app.receipt.ReceiptLine

@Suppress("UNCHECKED_CAST")
fun <T : DiscountedReceiptSale> T.copyReceipt(
	receiptCalculation: ReceiptCalculation = calculation,
	items: List<DiscountableReceiptItem>? = null
): T {
	// For OpenReceipt the list is split by type into entries and lines, dropping elements of
	// neither type. Other subclasses throw.
	val copied = when (this) {
		is ReceiptDraft -> copy(
			items = items ?: this.items,
			calculation = receiptCalculation
		)
		is OpenReceipt -> copy(
			entries = items?.filterIsInstance<ReceiptEntry>() ?: entries,
			items = items?.filterIsInstance<ReceiptLine>() ?: this.items,
			calculation = receiptCalculation
		)
		else -> throw IllegalArgumentException("Unsupported ReceiptSale type: " + this::class.simpleName)
	}
	return copied as T
}
