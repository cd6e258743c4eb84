/*
 * Turns a loaded receipt item result into a ReceiptItem for editing. ReceiptLine and
 * SimpleReceiptItem become the variation form, with variation view models and the flattened
 * modifier options. DiscountableReceiptItem becomes the plain form. Both forms get the item's
 * name, price, quantity, comment, applied options and variation, the result's discounts and taxes,
 * and the product description.
 */
package app.providers

import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptLine
import app.receipt.SimpleReceiptItem
import com.valsalia.domain.interactor.sale.GetProcessingReceiptItemWithOptionsCase

fun GetProcessingReceiptItemWithOptionsCase.Result.toProcessingItem(): ReceiptItem {
    return when (val item = receiptItem) {
        is ReceiptLine, is SimpleReceiptItem -> {
            // Discounts are sorted by name. Enabled discount ids are the ids of the item's discount keys;
            // enabled tax ids come from the tax values' ids, not the map keys.
            ReceiptItem.VariationReceiptItem(
                name = item.name,
                variations = variations.map { variation ->
                    val selected = item.variations?.variationId == variation.id
                    // Only the selected variation can show something other than its list price. If
                    // it is free-priced, it shows the item's current price. For example, an item
                    // priced 750 on a selected free-price variation shows 750 whatever
                    // variation.price holds.
                    val priceForState = when {
                        !selected -> variation.price
                        variation.isFreePrice -> item.price
                        else -> variation.price
                    }
                    variation.toViewModel(salePrice = priceForState, isSelected = selected)
                },
                modifiers = modifiers.flatMap { it.mapModifierOptions.values },
                isCustomPrice = item.freeQuantity,
                isOpenPrice = item.freePrice,
                enabledModifierOptions = item.options.values.toList(),
                selectedVariation = item.variations,
                price = item.price,
                quantity = item.quantity,
                comment = item.comment,
                discounts = mapDiscounts.values.toList().sortedBy { it.name },
                enabledDiscountsIds = setEnabledDiscounts,
                taxes = mapTaxes.values.toList(),
                enabledTaxesIds = item.taxes.map { it.value.id }.toSet(),
                extraInfo = productDescription,
            )
        }
        is DiscountableReceiptItem -> {
            // The flags cross over here: isModifiable takes freePrice and isDiscountable takes
            // freeQuantity, unlike the variation branch where they feed isOpenPrice and
            // isCustomPrice.
            ReceiptItem.PlainReceiptItem(
                name = item.name,
                price = item.price,
                quantity = item.quantity,
                comment = item.comment,
                isModifiable = item.freePrice,
                isDiscountable = item.freeQuantity,
                enabledModifierOptions = item.options.values.toList(),
                selectedVariation = item.variations,
                discounts = mapDiscounts.values.toList().sortedBy { it.name },
                enabledDiscountsIds = setEnabledDiscounts,
                taxes = mapTaxes.values.toList(),
                enabledTaxesIds = item.taxes.map { it.value.id }.toSet(),
                extraInfo = productDescription,
            )
        }
    }
}
