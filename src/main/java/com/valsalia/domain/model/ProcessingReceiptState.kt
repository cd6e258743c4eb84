package com.valsalia.domain.model

import com.valsalia.domain.Customer
import com.valsalia.domain.DiningOption
import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.Merchant
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.Product
import com.valsalia.domain.RewardRedemption
import com.valsalia.domain.RewardRedemptionLineTarget
import com.valsalia.domain.Tax
import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptItemBase
import app.receipt.ReceiptLine
import app.receipt.replaceItem
import pricing.ReceiptDiscountCalculator
import receipt.DiscountedReceiptSale
import receipt.OpenReceipt
import receipt.ReceiptDraft
import receipt.copyReceipt
import java.util.UUID

/**
 * The sale on the sale screen: its receipt is a draft not saved yet, or an open ticket taken up
 * again, and the line being added or edited, if any. Every change returns a new state; the sale
 * cases recompute the totals with the receipt calculator before they save it.
 */
data class ProcessingReceiptState(
    val receipt: DiscountedReceiptSale,
    val processingItem: ReceiptItemState? = null,
    val paymentsState: ProcessingPaymentsState = ProcessingPaymentsState.empty(),
    /** Ids of the reward redemptions on this receipt already finalised on the rewards server. */
    val finalisedRewardRedemptionIds: Set<Long> = emptySet(),
    /** The e-mail the receipt of this sale goes to, once the customer gives one. */
    val email: String? = null,
    /** The backend's id of this sale's receipt once a fiscal integration has submitted it. */
    val serverReceiptId: Long? = null,
) {

    /** Cash payments of this sale are rounded (the cash payment type has a rounding rule). */
    val isCashRoundingEnabled: Boolean
        get() = paymentsState.paymentTypes.any { it.isCash && it.rounding != null }

    /**
     * Every payment of this sale has gone through: the receipt is on its way to the archive and
     * waits for the next sale, so its state is no longer changed or saved.
     */
    val isFlagged: Boolean
        get() = paymentsState.newListPayments.isNotEmpty() && paymentsState.fullyPaid

    /**
     * An open ticket taken up again that has lines added or removed, or discounts dropped, since
     * it was saved; a new sale has nothing saved to differ from.
     */
    fun hasChanges(): Boolean = when (val sale = receipt) {
        is ReceiptDraft -> false
        is OpenReceipt -> sale.receiptItems.isNotEmpty() || sale.setDeletedOpenReceiptItems.isNotEmpty() ||
            sale.setGlobalDeletedDiscounts.isNotEmpty()
    }

    fun withPaymentsState(paymentsState: ProcessingPaymentsState): ProcessingReceiptState =
        copy(paymentsState = paymentsState)

    fun withEmail(email: String): ProcessingReceiptState = copy(email = email)

    /** The sale is served with [option] (none when null). */
    fun applyDiningOption(option: DiningOption?): ProcessingReceiptState = copy(
        receipt = when (val sale = receipt) {
            is ReceiptDraft -> sale.withReceiptData(diningOption = option)
            is OpenReceipt -> sale.withState(diningOption = option)
        }
    )

    /**
     * Names the open ticket, with its comment and the predefined ticket it stands for; a new sale
     * has no such details.
     */
    fun withDetails(predefinedTicketId: Long?, name: String, comment: String): ProcessingReceiptState = copy(
        receipt = when (val sale = receipt) {
            is OpenReceipt -> sale.withState(tableId = predefinedTicketId, name = name, comment = comment)
            is ReceiptDraft -> throw IllegalStateException("Only an open ticket has a name and a comment")
        }
    )

    /** The ticket is the [merchant]'s: its cashier. */
    fun withMerchant(merchant: Merchant): ProcessingReceiptState = copy(
        receipt = when (val sale = receipt) {
            is OpenReceipt -> sale.withState(cashierName = merchant.name)
            is ReceiptDraft -> sale
        }
    )

    /** The sum to pay follows the receipt total [total]. */
    fun updatePaymentStateAmount(total: Long): ProcessingReceiptState =
        copy(paymentsState = paymentsState.withTotalAmount(total))

    /** The reward discounts (redemptions of reward codes) on the receipt. */
    private val rewardDiscounts: List<Discount>
        get() = receipt.applicableDiscounts.filter(Discount::teyaLoyalty)

    /**
     * Puts a redeemed reward on the receipt as its discount: a receipt reward on the receipt and
     * every line, an item reward on the [targets] lines only.
     */
    fun applyRewardRedemption(
        redemption: RewardRedemption,
        targets: List<RewardRedemptionLineTarget>,
    ): ProcessingReceiptState {
        val discount = redemption.toDiscount()
        if (redemption.target == RewardRedemption.Target.RECEIPT) return withDiscount(discount)
        val lines = targets.mapTo(HashSet()) { it.lineLocalUUID }
        return copy(
            receipt = when (val sale = receipt) {
                is ReceiptDraft -> sale.withReceiptData(
                    listReceiptItems = sale.receiptItems.map { if (it.localUUID in lines) it.addDiscount(discount) else it }
                )
                is OpenReceipt -> sale.withState(
                    listOpenReceiptItems = sale.listOpenReceiptItems.map {
                        if (it.localUUID in lines) it.withAppliedDiscount(discount) else it
                    },
                    listReceiptItems = sale.receiptItems.map { if (it.localUUID in lines) it.addDiscount(discount) else it }
                )
            }
        )
    }

    /** Every reward redemption on the receipt is finalised on the server. */
    fun finaliseAllRewards(): ProcessingReceiptState =
        copy(finalisedRewardRedemptionIds = finalisedRewardRedemptionIds + rewardDiscounts.map { it.id })

    /** Takes every reward discount off the receipt; none is finalised any more. */
    fun removeAllRewardRedemptions(): ProcessingReceiptState =
        rewardDiscounts.fold(copy(finalisedRewardRedemptionIds = emptySet())) { state, discount ->
            state.removeDiscount(discount.key)
        }

    /**
     * The sale as an open ticket: a new sale becomes one with [time] as its sequence number and no
     * cashier yet (the receipt processor applies the current one); a ticket taken up again is
     * returned as it is.
     */
    fun toOpenReceipt(time: Long): OpenReceipt = when (val sale = receipt) {
        is OpenReceipt -> sale
        is ReceiptDraft -> sale.createOpenReceipt(revision = 0L, sequenceNumber = time)
    }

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

    /**
     * Starts editing a line; only one line is edited at a time.
     */
    fun setProcessingReceiptItem(itemState: ReceiptItemState): ProcessingReceiptState {
        if (processingItem != null) throw ReceiptItemException.AlreadyInited()
        return copy(processingItem = itemState)
    }

    fun unsetProcessingReceiptItem(): ProcessingReceiptState = copy(processingItem = null)

    /**
     * A line already saved on an open ticket keeps its comment.
     */
    fun changeProcessingReceiptItemComment(comment: String): ProcessingReceiptState = copy(
        processingItem = when (val state = requireProcessingItem()) {
            is ReceiptItemState.NewItemState -> state.withComment(comment)
            is ReceiptItemState.UnsavedItemState -> state.withComment(comment)
            is ReceiptItemState.OpenItemState -> throw EditingNotAllowedException()
        }
    )

    /**
     * A line already saved on an open ticket keeps its quantity.
     */
    fun changeProcessingReceiptItemQuantity(quantity: Long): ProcessingReceiptState = copy(
        processingItem = when (val state = requireProcessingItem()) {
            is ReceiptItemState.NewItemState -> state.withQuantity(quantity)
            is ReceiptItemState.UnsavedItemState -> state.withQuantity(quantity)
            is ReceiptItemState.OpenItemState -> throw EditingNotAllowedException()
        }
    )

    /**
     * A line already saved on an open ticket keeps its price.
     */
    fun changeProcessingReceiptItemPrice(price: Long): ProcessingReceiptState = copy(
        processingItem = when (val state = requireProcessingItem()) {
            is ReceiptItemState.NewItemState -> state.withPrice(price)
            is ReceiptItemState.UnsavedItemState -> state.withPrice(price)
            is ReceiptItemState.OpenItemState -> throw EditingNotAllowedException()
        }
    )

    fun changeProcessingReceiptItemDiscounts(discounts: Map<DiscountKey, Discount>): ProcessingReceiptState = copy(
        processingItem = when (val state = requireProcessingItem()) {
            is ReceiptItemState.NewItemState -> state.withDiscounts(discounts)
            is ReceiptItemState.UnsavedItemState -> state.withDiscounts(discounts)
            is ReceiptItemState.OpenItemState -> state.withDiscounts(discounts)
        }
    )

    fun changeProcessingReceiptItemTaxes(taxes: Map<Long, Tax>): ProcessingReceiptState = copy(
        processingItem = when (val state = requireProcessingItem()) {
            is ReceiptItemState.NewItemState -> state.withTaxes(taxes)
            is ReceiptItemState.UnsavedItemState -> state.withTaxes(taxes)
            is ReceiptItemState.OpenItemState -> state.withTaxes(taxes)
        }
    )

    /**
     * A line already saved on an open ticket keeps its modifier options.
     */
    fun changeProcessingReceiptItemModifierOptions(options: Map<Long, ModifierOption>): ProcessingReceiptState = copy(
        processingItem = when (val state = requireProcessingItem()) {
            is ReceiptItemState.NewItemState -> state.withOptions(options)
            is ReceiptItemState.UnsavedItemState -> state.withOptions(options)
            is ReceiptItemState.OpenItemState -> throw EditingNotAllowedException()
        }
    )

    /**
     * A line already saved on an open ticket keeps its variant.
     */
    fun changeVariation(variant: Product.Variation): ProcessingReceiptState = copy(
        processingItem = when (val state = requireProcessingItem()) {
            is ReceiptItemState.NewItemState -> state.withVariant(variant)
            is ReceiptItemState.UnsavedItemState -> state.withVariant(variant)
            is ReceiptItemState.OpenItemState -> throw EditingNotAllowedException()
        }
    )

    /**
     * Prices the free-price variant the line is waiting on; a line of an open ticket has none.
     */
    fun applyProcessingReceiptItemVariation(price: Long): ProcessingReceiptState = copy(
        processingItem = when (val state = requireProcessingItem()) {
            is ReceiptItemState.NewItemState -> state.applyVariation(price)
            is ReceiptItemState.UnsavedItemState -> state.applyVariation(price)
            is ReceiptItemState.OpenItemState -> throw EditingNotAllowedException()
        }
    )

    /**
     * Drops a free-price variant still waiting for its price.
     */
    fun unsetProcessingReceiptItemVariation(): ProcessingReceiptState = copy(
        processingItem = when (val state = requireProcessingItem()) {
            is ReceiptItemState.NewItemState -> state.withoutProcessingVariation()
            is ReceiptItemState.UnsavedItemState -> state.withoutProcessingVariation()
            is ReceiptItemState.OpenItemState -> state
        }
    )

    fun applyChanges(changes: ItemChanges): ProcessingReceiptState =
        copy(processingItem = requireProcessingItem().applyChanges(changes))

    /**
     * Puts the edited line into the receipt (a new one once it has its price and quantity) and
     * recalculates; a new line still waiting for either stays in editing.
     */
    fun tryToCommitProcessingReceiptItem(calculator: ReceiptDiscountCalculator): ProcessingReceiptState {
        val itemState = requireProcessingItem()
        if (itemState is ReceiptItemState.NewItemState && (itemState.needPrice || itemState.needQuantity)) return this
        val item: ReceiptItemBase = when (itemState) {
            is ReceiptItemState.NewItemState -> itemState.item.toEditableItem()
            else -> itemState.item
        }
        val isNew = receipt.items.none { it.localUUID == item.localUUID }
        val updated = when (val sale = receipt) {
            is ReceiptDraft -> sale.withReceiptData(
                listReceiptItems = if (isNew) sale.receiptItems + (item as ReceiptLine)
                else sale.receiptItems.replaceItem(item).filterIsInstance<ReceiptLine>()
            )
            is OpenReceipt -> sale.withState(
                listOpenReceiptItems = sale.listOpenReceiptItems.replaceItem(item).filterIsInstance<DiscountableReceiptItem>(),
                listReceiptItems = if (isNew) sale.receiptItems + (item as ReceiptLine)
                else sale.receiptItems.replaceItem(item).filterIsInstance<ReceiptLine>()
            )
        }
        return copy(receipt = calculator.calculateReceipt("ProcessingReceiptState", updated), processingItem = null)
    }

    private fun requireProcessingItem(): ReceiptItemState =
        checkNotNull(processingItem) { "No receipt item is being processed" }

    fun withCalculator(calculator: ReceiptDiscountCalculator): ProcessingReceiptState =
        copy(receipt = calculator.calculateReceipt("ProcessingReceiptState", receipt))

    sealed class ReceiptItemException(message: String) : IllegalStateException(message) {
        class AlreadyInited : ReceiptItemException("A receipt item is already being processed")
        class NotFound(id: UUID) : ReceiptItemException("No receipt item $id")
        class Unsupported(item: ReceiptItemBase) : ReceiptItemException("Receipt item ${item::class.simpleName} can't be processed")
    }

    /**
     * The line being edited is saved on an open ticket and can't take this change.
     */
    class EditingNotAllowedException : IllegalStateException("Editing is not allowed for this receipt item")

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

        fun copy(mapDiscounts: Map<DiscountKey, Discount>): ItemChanges = when (this) {
            is Unsaved -> Unsaved(quantity, comment, mapOptions, mapTaxes, mapDiscounts)
            is Open -> Open(mapDiscounts, mapTaxes)
        }
    }

    companion object Factory {

        /**
         * A new empty sale served with the given dining option, unless a receipt is given.
         */
        fun create(diningOption: DiningOption?, receipt: DiscountedReceiptSale? = null): ProcessingReceiptState =
            ProcessingReceiptState(receipt ?: ReceiptDraft(diningOption = diningOption))

        fun idOf(receipt: DiscountedReceiptSale): UUID = receipt.localUUID

        fun throwItemNotFound(id: UUID): Nothing = throw ReceiptItemException.NotFound(id)

        fun throwUnsupportedItem(item: ReceiptItemBase): Nothing = throw ReceiptItemException.Unsupported(item)
    }
}
