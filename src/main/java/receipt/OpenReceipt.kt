/*
 * Holds an immutable opened receipt whose lines are split into open items
 * (DiscountableReceiptItem) and pending lines (ReceiptLine), the latter held by
 * DiscountedReceiptSale. Every change goes through withState, which copies all fields into a new
 * OpenReceipt and keeps localUUID and createdAt fixed. Discount and item edits apply the same
 * operation to both lists and update the global discount map as well. consolidate folds the
 * pending lines into the open list, and toArchiveReceipt consolidates first and then builds a
 * BelroRio from that copy.
 */
package receipt

import com.valsalia.domain.DiningOption
import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.Payment2
import com.valsalia.domain.hasText
import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptItemBase2
import app.receipt.ReceiptLine
import java.util.UUID
import java.util.UUID.randomUUID

/**
 * setDeletedOpenReceiptItems and setGlobalDeletedDiscounts are kept only in this class and are not
 * passed to the base class. createdAt and receiptStateId get fresh values on each construction
 * unless they are supplied.
 */
class OpenReceipt(
    localUUID: UUID,
    val listOpenReceiptItems: List<DiscountableReceiptItem> = emptyList(),
    val setDeletedOpenReceiptItems: Set<Long> = emptySet(),
    listReceiptItems: List<ReceiptLine> = emptyList(),
    mapGlobalDiscounts: Map<DiscountKey, Discount> = emptyMap(),
    val setGlobalDeletedDiscounts: Set<DiscountKey> = emptySet(),
    customerId: Long? = null,
    diningOption: DiningOption? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val receiptNumber: String? = null,
    val sequenceNumber: Long,
    val tableId: Long? = null,
    val name: String = "",
    val comment: String = "",
    val updatedAt: Long = 0,
    val revision: Long,
    val cashierName: String?,
    val salesChannel: String?,
    val tableName: String?,
    val receiptStateId: UUID = randomUUID(),
    receiptCalculation: ReceiptCalculation = ReceiptCalculation(),
) : DiscountedReceiptSale(
    localUUID = localUUID,
    receiptItems = listReceiptItems,
    globalDiscounts = mapGlobalDiscounts,
    customerId = customerId,
    diningOption = diningOption,
    receiptCalculation = receiptCalculation
) {

    /**
     * Open items come first, then pending lines, so 2 open items and 1 pending line give 3 entries
     * in that order. Because this is a getter, a new list is built on every read.
     */
    override val items: List<ReceiptItemBase2>
        get() = listOpenReceiptItems + receiptItems

    // Unless given, the calculation is rebuilt from this receipt rather than copied.
    fun withState(
        listOpenReceiptItems: List<DiscountableReceiptItem> = this.listOpenReceiptItems,
        setDeletedOpenReceiptItems: Set<Long> = this.setDeletedOpenReceiptItems,
        listReceiptItems: List<ReceiptLine> = this.receiptItems,
        mapGlobalDiscounts: Map<DiscountKey, Discount> = this.globalDiscounts,
        setGlobalDeletedDiscounts: Set<DiscountKey> = this.setGlobalDeletedDiscounts,
        customerId: Long? = this.customerId,
        diningOption: DiningOption? = this.diningOption,
        receiptNumber: String? = this.receiptNumber,
        sequenceNumber: Long = this.sequenceNumber,
        tableId: Long? = this.tableId,
        name: String = this.name,
        comment: String = this.comment,
        updatedAt: Long = this.updatedAt,
        revision: Long = this.revision,
        cashierName: String? = this.cashierName,
        salesChannel: String? = this.salesChannel,
        tableName: String? = this.tableName,
        receiptStateId: UUID = this.receiptStateId,
        receiptCalculation: ReceiptCalculation = ReceiptCalculation.FACTORY.fromReceipt(this),
    ) = OpenReceipt(
        localUUID,
        listOpenReceiptItems,
        setDeletedOpenReceiptItems,
        listReceiptItems,
        mapGlobalDiscounts,
        setGlobalDeletedDiscounts,
        customerId,
        diningOption,
        createdAt,
        receiptNumber,
        sequenceNumber,
        tableId,
        name,
        comment,
        updatedAt,
        revision,
        cashierName,
        salesChannel,
        tableName,
        receiptStateId,
        receiptCalculation
    )

    // Moves the pending receipt items into the open items.
    fun consolidate(sequenceNumber: Long): OpenReceipt = withState(
        listOpenReceiptItems = if (receiptItems.isEmpty()) {
            // With no pending lines, the open list is reused as it is instead of being
            // concatenated.
            listOpenReceiptItems
        } else {
            // Each pending line is turned into an open item with toRecord and appended after the
            // existing ones. For example, 2 open and 3 pending become 5 open and 0 pending. The
            // sequence number is replaced by the argument in both branches.
            listOpenReceiptItems + receiptItems.map { it.toRecord() }
        },
        listReceiptItems = emptyList(),
        sequenceNumber = sequenceNumber,
    )

    /**
     * Because the receipt is consolidated before the checks run, pending lines count toward them.
     * A receipt with no open items but one pending line passes the first check. If either check
     * fails, check throws IllegalStateException with the given message.
     */
    fun toArchiveReceipt(
        createdAt: Long,
        typeSold: Int,
        printCount: Int,
        duePayDate: Long?,
        footerText: String?,
        footerMemo: String?,
        cashRegisterName: String,
        openReceiptRef: UUID,
        listArchivePayments: List<Payment2.ConnectedPayment>,
        lang: String,
        archivedAt: Long?,
        currentTimeMillis: Long
    ): BelroRio {
        // currentTimeMillis becomes the sequenceNumber of the consolidated copy.
        val consolidated = consolidate(currentTimeMillis)

        check(consolidated.listOpenReceiptItems.isNotEmpty()) {
            "Cannot create archive receipt without receipt items"
        }

        check(listArchivePayments.isNotEmpty()) {
            "Cannot create archive receipt without payments"
        }

        // Each open item is converted with convertToFinalItem, and the order is kept.
        val receiptItems = consolidated.listOpenReceiptItems.map { it.convertToFinalItem() }

        // The calculation is rebuilt from the consolidated copy. setDeletedOpenReceiptItems is not
        // carried over, and the refunded receipts start empty.
        return BelroRio(
            listArchiveReceiptItems = receiptItems,
            id = 0L,
            sequence = consolidated.receiptNumber,
            totalAmount = consolidated.calculation.finalAmount,
            ordinal = printCount,
            number = typeSold,
            sequenced = true,
            parentId = duePayDate,
            timeMillis = currentTimeMillis,
            name = consolidated.name,
            comment = consolidated.comment,
            customerId = consolidated.customerId,
            diningOption = consolidated.diningOption,
            closedAt = consolidated.revision,
            subtitle = footerText,
            code = footerMemo,
            cashierName = consolidated.tableName,
            cashRegisterName = cashRegisterName,
            parentUuid = openReceiptRef,
            listArchivePayments = listArchivePayments,
            listRefundedReceipts = emptyList(),
            prepaid = false,
            lang = lang,
            taxChequeAmount = archivedAt,
            finalized = false,
            // Only numbered receipts carry their creation time here.
            refundedId = if (hasText(consolidated.receiptNumber)) consolidated.createdAt else null,
            receiptStateId = consolidated.receiptStateId,
            taxNumber = null,
            receiptCalculation = ReceiptCalculation.FACTORY.fromReceipt(consolidated)
        )
    }

    /**
     * Each open item takes the discount through withDiscount and each pending line through
     * addDiscount. The map entry under discount.key replaces any earlier discount with the same
     * key.
     */
    fun addGlobalDiscount(discount: Discount) = withState(
        listOpenReceiptItems = listOpenReceiptItems.map { it.withDiscount(discount) },
        listReceiptItems = this.receiptItems.map { it.addDiscount(discount) },
        mapGlobalDiscounts = globalDiscounts + (discount.key to discount)
    )

    /**
     * This works the same as addGlobalDiscount, except that open items use withAppliedDiscount.
     * The discount is still stored in the global map under its key.
     */
    fun applyItemDiscount(discount: Discount) = withState(
        listOpenReceiptItems = listOpenReceiptItems.map { it.withAppliedDiscount(discount) },
        listReceiptItems = this.receiptItems.map { it.addDiscount(discount) },
        mapGlobalDiscounts = globalDiscounts + (discount.key to discount)
    )

    /**
     * Unlike removeDiscount, this also records the key in setGlobalDeletedDiscounts. A key that is
     * not in the map leaves the map unchanged but is still recorded as deleted.
     */
    fun deleteDiscount(key: DiscountKey) = withState(
        listOpenReceiptItems = listOpenReceiptItems.map { it.withDeletedDiscount(key) },
        listReceiptItems = receiptItems.map { it.removeDiscount(key) },
        mapGlobalDiscounts = globalDiscounts - key,
        setGlobalDeletedDiscounts = setGlobalDeletedDiscounts + key,
    )

    /**
     * The id set goes to withDeletedTaxes on open items and to removeTaxes on pending lines.
     * setDeletedOpenReceiptItems stays as it was.
     */
    fun removeItems(ids: Set<Long>) = withState(
        listOpenReceiptItems = listOpenReceiptItems.map { it.withDeletedTaxes(ids) },
        listReceiptItems = receiptItems.map { it.removeTaxes(ids) },
    )

    /**
     * The key is dropped from both item lists and from the map, but it is not added to
     * setGlobalDeletedDiscounts.
     */
    fun removeDiscount(key: DiscountKey) = withState(
        listOpenReceiptItems = listOpenReceiptItems.map { it.withoutDiscount(key) },
        listReceiptItems = receiptItems.map { it.removeDiscount(key)},
        mapGlobalDiscounts = globalDiscounts - key,
    )

    /**
     * Only the open list is replaced; pending lines, discounts and the other fields carry over.
     */
    fun withOpenItems(openListItems: List<DiscountableReceiptItem>): OpenReceipt = withState(
        listOpenReceiptItems = openListItems,
    )

    /**
     * Adds the keys that the origin has in its global discounts but this receipt lacks. For
     * example, origin {A, B} and this {B, C} add A to the deleted set. Keys already in the set
     * remain.
     */
    fun mergeDeletedDiscounts(origin: OpenReceipt) = withState(
        setGlobalDeletedDiscounts = setGlobalDeletedDiscounts + (
                origin.globalDiscounts.keys - globalDiscounts.keys
                )
    )

}
