package com.valsalia.domain.model

import com.valsalia.domain.Customer
import com.valsalia.domain.DiningOption
import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.Tax
import pricing.ReceiptDiscountCalculator
import receipt.DiscountedReceiptSale
import receipt.OpenReceipt
import receipt.ReceiptDraft
import receipt.copyReceipt
import java.util.UUID

/**
 * The sale on the sale screen: its receipt is a draft not saved yet, or an open ticket taken up
 * again. Every change returns a new state; the sale cases recompute the totals with the receipt
 * calculator before they save it.
 */
data class ProcessingReceiptState(val receipt: DiscountedReceiptSale) {

    val id: UUID
        get() = idOf(receipt)

    val customerId: Long?
        get() = receipt.customerId

    val diningOption: DiningOption?
        get() = receipt.diningOption

    /**
     * Loyalty points the customer redeems on this receipt.
     */
    val bonusRedeemAmount: Long
        get() = receipt.calculation.bonusToRedeem

    /**
     * A receipt discount goes on the receipt and on every line of it.
     */
    fun withDiscount(discount: Discount): ProcessingReceiptState = copy(
        receipt = when (val sale = receipt) {
            is ReceiptDraft -> sale.addDiscount(discount)
            is OpenReceipt -> sale.addGlobalDiscount(discount)
        }
    )

    /**
     * An open ticket records the removal, so that the saved ticket loses the discount too.
     */
    fun removeDiscount(key: DiscountKey): ProcessingReceiptState = copy(
        receipt = when (val sale = receipt) {
            is ReceiptDraft -> sale.removeDiscount(key)
            is OpenReceipt -> sale.deleteDiscount(key)
        }
    )

    /**
     * Takes the taxes with these ids off every line.
     */
    fun removeTaxes(ids: Set<Long>): ProcessingReceiptState = copy(
        receipt = when (val sale = receipt) {
            is ReceiptDraft -> sale.removeItems(ids)
            is OpenReceipt -> sale.removeItems(ids)
        }
    )

    /**
     * Puts the customer on the receipt.
     */
    fun withCustomer(customer: Customer): ProcessingReceiptState = copy(
        receipt = when (val sale = receipt) {
            is ReceiptDraft -> sale.withReceiptData(customerId = customer.id)
            is OpenReceipt -> sale.withState(customerId = customer.id)
        }
    )

    /**
     * Loyalty points to redeem on this receipt; 0 takes the redemption off.
     */
    fun withBonusAmount(amount: Long): ProcessingReceiptState =
        copy(receipt = receipt.copyReceipt(calculation = receipt.calculation.copy(bonusToRedeem = amount)))

    fun withCalculator(calculator: ReceiptDiscountCalculator): ProcessingReceiptState =
        copy(receipt = calculator.calculateReceipt("ProcessingReceiptState", receipt))

    /**
     * Changes picked for the line being edited: an unsaved line takes all of them, a line of an
     * open ticket only its discounts and taxes.
     */
    sealed class ItemChanges(val mapDiscounts: Map<DiscountKey, Discount>, val mapTaxes: Map<Long, Tax>) {

        class Unsaved(
            val quantity: Long,
            val comment: String,
            options: Map<Long, ModifierOption>,
            taxes: Map<Long, Tax>,
            discounts: Map<DiscountKey, Discount>,
        ) : ItemChanges(discounts, taxes) {
            val mapOptions: Map<Long, ModifierOption> = options
        }

        class Open(discounts: Map<DiscountKey, Discount>, taxes: Map<Long, Tax>) : ItemChanges(discounts, taxes)
    }

    companion object Factory {

        /**
         * A new empty sale served with the given dining option, unless a receipt is given.
         */
        fun create(diningOption: DiningOption?, receipt: DiscountedReceiptSale? = null): ProcessingReceiptState =
            ProcessingReceiptState(receipt ?: ReceiptDraft(diningOption = diningOption))

        fun idOf(receipt: DiscountedReceiptSale): UUID = receipt.localUUID
    }
}
