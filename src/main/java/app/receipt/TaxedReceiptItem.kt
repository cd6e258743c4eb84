package app.receipt

import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.Tax
import java.util.UUID

sealed class TaxedReceiptItem(
    localUUID: UUID,
    index: Long,
    name: String,
    price: Long,
    quantity: Long,
    freePrice: Boolean,
    freeQuantity: Boolean,
    unitCost: Long,
    variations: ReceiptItemBase.AppliedVariationSnapshot?,
    comment: String,
    linkedId: Long?,
    val baseAmount: Long,
    val label: String?,
    options: Map<Long, ModifierOption>,
    discounts: Map<DiscountKey, Discount>,
    taxes: Map<Long, Tax>,
    calculation: ReceiptItemCalculation,
) : ReceiptItemBase(
    localUUID,
    index,
    name,
    price,
    quantity,
    freePrice,
    freeQuantity,
    unitCost,
    variations,
    comment,
    linkedId,
    options,
    discounts,
    taxes,
    calculation,
) {

    /**
     * True once any tax is included in the price; an item without taxes gives false. Evaluated on first
     * read and then cached for this instance.
     */
    val isTaxIncluded: Boolean by lazy {
        taxes.values.any { it.type == Tax.Type.INCLUDED }
    }
}
