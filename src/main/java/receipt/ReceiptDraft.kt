/*
 * Holds an immutable receipt under construction whose only items are pending ReceiptLine entries.
 * Each edit returns a new draft through withReceiptData, which keeps the same localUUID. Unless a
 * calculation is passed, withReceiptData reuses the current calculation unchanged.
 * createOpenReceipt turns the draft into an OpenReceipt by moving every line into the open list.
 */
package receipt

import com.valsalia.domain.DiningOption
import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import app.receipt.ReceiptItemBase2
import app.receipt.ReceiptLine
import java.util.UUID
import java.util.UUID.randomUUID

/**
 * localUUID defaults to a new random UUID, so each draft made without one gets its own identity.
 * createOpenReceipt later carries that identity over.
 */
class ReceiptDraft(
    localUUID: UUID = randomUUID(),
    listReceiptItems: List<ReceiptLine> = emptyList(),
    mapGlobalDiscounts: Map<DiscountKey, Discount> = emptyMap(),
    customerId: Long? = null,
    diningOption: DiningOption? = null,
    receiptCalculation: ReceiptCalculation = ReceiptCalculation(),
) : DiscountedReceiptSale(
    localUUID = localUUID,
    receiptItems = listReceiptItems,
    globalDiscounts = mapGlobalDiscounts,
    customerId = customerId,
    diningOption = diningOption,
    receiptCalculation = receiptCalculation
) {

    override val items: List<ReceiptItemBase2>
        get() = receiptItems

    /**
     * Unlike OpenReceipt.withState, this does not rebuild the calculation. Callers that change
     * items or discounts keep the previous calculation unless they pass a new one.
     */
    fun withReceiptData(
        listReceiptItems: List<ReceiptLine> = this.receiptItems,
        mapGlobalDiscounts: Map<DiscountKey, Discount> = this.globalDiscounts,
        customerId: Long? = this.customerId,
        diningOption: DiningOption? = this.diningOption,
        receiptCalculation: ReceiptCalculation = this.receiptCalculation
    ) = ReceiptDraft(
        localUUID = localUUID,
        listReceiptItems = listReceiptItems,
        mapGlobalDiscounts = mapGlobalDiscounts,
        customerId = customerId,
        diningOption = diningOption,
        receiptCalculation = receiptCalculation
    )

    /**
     * Each line is converted with toRecord. Pending lines and both deleted sets start empty,
     * createdAt is stamped with the current time, and the draft's calculation is passed through
     * unchanged. newDiningOption defaults to the draft's own dining option.
     */
    fun createOpenReceipt(
        receiptNumber: String? = null,
        revision: Long,
        tableId: Long? = null,
        name: String = "",
        comment: String = "",
        updatedAt: Long = 0,
        newDiningOption: DiningOption? = diningOption,
        cashierName: String? = null,
        tableName: String? = null,
        salesChannel: String? = null,
        receiptStateId: UUID = randomUUID(),
        sequenceNumber: Long
    ) = OpenReceipt(
        localUUID = localUUID,
        listOpenReceiptItems = receiptItems.map { it.toRecord() },
        setDeletedOpenReceiptItems = emptySet(),
        listReceiptItems = emptyList(),
        mapGlobalDiscounts = globalDiscounts,
        setGlobalDeletedDiscounts = emptySet(),
        customerId = customerId,
        diningOption = newDiningOption,
        createdAt = System.currentTimeMillis(),
        receiptNumber = receiptNumber,
        sequenceNumber = sequenceNumber,
        tableId = tableId,
        name = name,
        comment = comment,
        updatedAt = updatedAt,
        revision = revision,
        cashierName = cashierName,
        salesChannel = salesChannel,
        tableName = tableName,
        receiptCalculation = receiptCalculation,
        receiptStateId = receiptStateId,
    )

    /**
     * Each line receives the id set through removeTaxes; discounts and the calculation are kept as
     * they are.
     */
    fun removeItems(ids: Set<Long>) = withReceiptData(
        listReceiptItems = receiptItems.map { it.removeTaxes(ids) },
    )

    /**
     * The discount is added to every line and stored under its key, replacing any discount with
     * the same key.
     */
    fun addDiscount(discount: Discount) = withReceiptData(
        listReceiptItems = receiptItems.map { it.addDiscount(discount) },
        mapGlobalDiscounts = globalDiscounts + (discount.key to discount)
    )

    /**
     * A key that is not in the map leaves the map unchanged, but every line still goes through
     * removeDiscount.
     */
    fun removeDiscount(key: DiscountKey) = withReceiptData(
        listReceiptItems = receiptItems.map { it.removeDiscount(key) },
        mapGlobalDiscounts = globalDiscounts - key
    )

}
