package receipt

import com.valsalia.domain.DiningOption
import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.RewardRedemption
import app.receipt.ReceiptItemBase2
import app.receipt.ReceiptLine
import java.util.UUID

sealed class DiscountedReceiptSale(
	localUUID: UUID,
	val receiptItems: List<ReceiptLine>,
	val globalDiscounts: Map<DiscountKey, Discount>,
	customerId: Long?,
	diningOption: DiningOption?,
	val receiptCalculation: ReceiptCalculation
) : ReceiptBase(localUUID, receiptItems, customerId, diningOption, receiptCalculation) {
	/**
	 * Runs on every construction and only logs, so non-positive discounts stay in the map.
	 */
	init {
		globalDiscounts.logInvalidDiscounts()
	}

	abstract override val items: List<ReceiptItemBase2>

	val discountableItems: List<ReceiptItemBase2>
		get() = items

	val itemDiscountIds
		get() = applicableDiscounts.filter { it.target == RewardRedemption.Target.ITEM }.mapTo(LinkedHashSet()) { it.key }

	/**
	 * Receipt-level discounts come first, so on a shared key the receipt-level one wins. Invalid
	 * ones (value not above zero) are dropped before deduplication.
	 */
	val applicableDiscounts: List<Discount>
		get() = (globalDiscounts.values + discountableItems.flatMap { it.discounts.values }).filter { it.value > 0 }.distinctBy { it.key }
}
