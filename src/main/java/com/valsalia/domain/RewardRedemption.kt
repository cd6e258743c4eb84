/*
 * Holds a reward redemption and turns it into a fixed-amount discount. Equality, hashing and text
 * output cover all five constructor values, including the private id and code label, so two
 * instances match only when every field and every item matches.
 */
package com.valsalia.domain

class RewardRedemption(
	private val redemptionId: Long,
	private val codeLabel: String,
	val amountProcessed: Long,
	val target: Target,
	val items: List<Item>
) {
	
	/**
	 * The redemption id fills both the id and permanentId of the discount. The processed amount
	 * becomes the discount value, and the target is passed through unchanged, so ITEM or RECEIPT
	 * scope is kept.
	 */
	fun toDiscount(): Discount = Discount(
		id = redemptionId,
		permanentId = redemptionId,
		name = "Discount ($codeLabel...)",
		calculationType = Discount.CalculationType.AMOUNT,
		value = amountProcessed,
		type = Discount.Type.FIXED,
		loyaltyType = Discount.LoyaltyType.TEYA_LOYALTY,
		target = target,
		codeLabel = codeLabel
	)
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is RewardRedemption) return false
		
		if (redemptionId != other.redemptionId) return false
		if (codeLabel != other.codeLabel) return false
		if (amountProcessed != other.amountProcessed) return false
		if (target != other.target) return false
		// List equality compares items pairwise in order, using Item.equals, so the same items in
		// a different order are not equal.
		if (items != other.items) return false
		
		return true
	}
	
	/**
	 * Each hash folds in the next field with the 31 multiplier, using the same fields as equals so
	 * that equal objects hash alike.
	 */
	override fun hashCode(): Int {
		var result = redemptionId.hashCode()
		result = 31 * result + codeLabel.hashCode()
		result = 31 * result + amountProcessed.hashCode()
		result = 31 * result + target.hashCode()
		result = 31 * result + items.hashCode()
		return result
	}
	
	override fun toString(): String {
		return "RewardRedemption(redemptionId=$redemptionId, " +
			"codeLabel=$codeLabel, " +
			"amountProcessed=$amountProcessed, " +
			"target=$target, " +
			"items=$items)"
	}
	
	enum class Target {
		ITEM,
		RECEIPT
	}
	
	/**
	 * One line of the redemption. Its private amount still counts in equality and hashing, so
	 * items that differ only in amount are unequal.
	 */
	class Item(
		val sku: String,
		val quantity: Long,
		private val amount: Long
	) {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Item) return false
			
			if (sku != other.sku) return false
			if (quantity != other.quantity) return false
			if (amount != other.amount) return false
			
			return true
		}
		
		override fun hashCode(): Int {
			var result = sku.hashCode()
			result = 31 * result + quantity.hashCode()
			result = 31 * result + amount.hashCode()
			return result
		}
		
		override fun toString(): String {
			return "Item(sku=$sku, quantity=$quantity, amount=$amount)"
		}
	}
}
