/*
 * Holds the editable state of one receipt item in two forms. One is a plain form. The other is a
 * variation form that also carries its variation view models and modifier list. Both keep full tax
 * and discount lists beside sets of enabled ids. copyObject replaces those sets through each
 * form's own copy path. toProcessingState builds a change object holding only entries whose id is
 * enabled. The variation form rebuilds its variations on every copy so selection and sale price
 * follow selectedVariation and price.
 */
package app.providers

import app.receipt.ReceiptItemBase
import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.Tax
import com.valsalia.domain.model.ProcessingReceiptState

sealed class ReceiptItem {
    abstract val name: String
    abstract val selectedVariation: ReceiptItemBase.AppliedVariationSnapshot?
    abstract val enabledModifierOptions: List<ModifierOption>
    abstract val taxes: List<Tax>
    abstract val discounts: List<Discount>
    abstract val price: Long
    abstract val quantity: Long
    abstract val comment: String
    /**
     * Selects which entries of taxes count; an id matching no tax is simply ignored when the
     * processing state is built.
     */
    abstract val enabledTaxesIds: Set<Long>
    /**
     * Matched against Discount.id, while the resulting processing map is keyed by Discount.key
     * instead.
     */
    abstract val enabledDiscountsIds: Set<Long>
    abstract val extraInfo: String?

    class PlainReceiptItem(
        override val name: String,
        override val enabledModifierOptions: List<ModifierOption>,
        override val selectedVariation: ReceiptItemBase.AppliedVariationSnapshot?,
        override val discounts: List<Discount>,
        override val enabledTaxesIds: Set<Long>,
        override val taxes: List<Tax>,
        override val enabledDiscountsIds: Set<Long>,
        override val price: Long,
        override val quantity: Long,
        override val comment: String,
        val isModifiable: Boolean,
        val isDiscountable: Boolean,
        override val extraInfo: String?,
    ) : ReceiptItem() {
        // Arguments are positional and must follow the constructor order. enabledTaxesIds comes
        // before taxes and enabledDiscountsIds after it, so swapping the two Set<Long> values
        // would still compile but mix tax and discount ids.
        fun withEnabledIds(
            enabledTaxesIds: Set<Long>,
            enabledDiscountsIds: Set<Long>,
        ): PlainReceiptItem {
            return PlainReceiptItem(
                name,
                enabledModifierOptions,
                selectedVariation,
                discounts,
                enabledTaxesIds,
                taxes,
                enabledDiscountsIds,
                price,
                quantity,
                comment,
                isModifiable,
                isDiscountable,
                extraInfo,
            )
        }

        // The Open change carries only enabled discounts and taxes; quantity, comment, price and
        // options are not included. If two enabled discounts share a key, associateBy keeps the
        // later one.
        fun toProcessingState(): ProcessingReceiptState.ItemChanges.Open {
            return ProcessingReceiptState.ItemChanges.Open(
                discounts = discounts.filter { it.id in enabledDiscountsIds }.associateBy(Discount::key),
                taxes = taxes.filter { it.id in enabledTaxesIds }.associateBy(Tax::id),
            )
        }
    }

    class VariationReceiptItem(
        override val name: String,
        val variations: List<VariationViewModel>,
        val modifiers: List<ModifierOption>,
        val isCustomPrice: Boolean,
        val isOpenPrice: Boolean,
        override val enabledModifierOptions: List<ModifierOption>,
        override val selectedVariation: ReceiptItemBase.AppliedVariationSnapshot?,
        override val discounts: List<Discount>,
        override val enabledTaxesIds: Set<Long>,
        override val taxes: List<Tax>,
        override val enabledDiscountsIds: Set<Long>,
        override val price: Long,
        override val quantity: Long,
        override val comment: String,
        override val extraInfo: String?,
    ) : ReceiptItem() {
        /**
         * Every parameter defaults to the current value. Name, modifiers, flags, discounts and
         * taxes cannot be changed through this call.
         */
        fun copyWith(
            enabledModifierOptions: List<ModifierOption> = this.enabledModifierOptions,
            selectedVariation: ReceiptItemBase.AppliedVariationSnapshot? = this.selectedVariation,
            enabledTaxesIds: Set<Long> = this.enabledTaxesIds,
            enabledDiscountsIds: Set<Long> = this.enabledDiscountsIds,
            price: Long = this.price,
            quantity: Long = this.quantity,
            comment: String = this.comment,
            extraInfo: String? = this.extraInfo,
        ): VariationReceiptItem {
            // The variations are rebuilt from the new price and selectedVariation, not copied. For
            // example, copyWith(price = 900) on an item whose selected variation is free-priced
            // gives that variation salePrice 900.
            return VariationReceiptItem(
                name,
                setVariationSalePrice(price, selectedVariation),
                modifiers,
                isCustomPrice,
                isOpenPrice,
                enabledModifierOptions,
                selectedVariation,
                discounts,
                enabledTaxesIds,
                taxes,
                enabledDiscountsIds,
                price,
                quantity,
                comment,
                extraInfo,
            )
        }

        // marks the selected variation; only a free-priced selected variation takes the given price
        private fun setVariationSalePrice(
            selectedPrice: Long,
            selectedVariation: ReceiptItemBase.AppliedVariationSnapshot?,
        ): List<VariationViewModel> {
            // With selectedVariation null, no variation matches, so every one comes out unselected
            // at its list price.
            return variations.map { variation ->
                if (selectedVariation != null && variation.id == selectedVariation.variationId) {
                    variation.copy(
                        isSelected = true,
                        salePrice = if (variation.isFreePrice) selectedPrice else variation.price,
                    )
                } else {
                    variation.copy(isSelected = false, salePrice = variation.price)
                }
            }
        }

        /**
         * Unlike the plain form, this sends quantity, comment and every enabled modifier option
         * keyed by id, together with the filtered taxes and discounts. Price and selectedVariation
         * are not part of the change.
         */
        fun toProcessingState(): ProcessingReceiptState.ItemChanges.Unsaved {
            return ProcessingReceiptState.ItemChanges.Unsaved(
                quantity = quantity,
                comment = comment,
                options = enabledModifierOptions.associateBy(ModifierOption::id),
                taxes = taxes.filter { it.id in enabledTaxesIds }.associateBy(Tax::id),
                discounts = discounts.filter { it.id in enabledDiscountsIds }.associateBy(Discount::key),
            )
        }
    }

    /**
     * The when needs no else because ReceiptItem is sealed. The variation branch also recomputes
     * its variations, while the plain branch copies fields unchanged.
     */
    fun copyObject(
        enabledTaxesIds: Set<Long> = this.enabledTaxesIds,
        enabledDiscountsIds: Set<Long> = this.enabledDiscountsIds,
    ): ReceiptItem {
        return when (this) {
            is VariationReceiptItem -> copyWith(
                enabledTaxesIds = enabledTaxesIds,
                enabledDiscountsIds = enabledDiscountsIds,
            )
            is PlainReceiptItem -> withEnabledIds(enabledTaxesIds, enabledDiscountsIds)
        }
    }
}
