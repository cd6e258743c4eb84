/*
 * Models each stage of editing a receipt line as an immutable state value, and each edit produces
 * the next state. NewItemState tracks which inputs an item being added still needs (price,
 * quantity, general choices). A chosen free-price variation waits in processingVariation until
 * applyVariation supplies its price. UnsavedItemState follows the same variation flow for a
 * ReceiptLine and merges the product's current modifiers with those recorded on the line's
 * snapshot. OpenItemState only edits discounts and taxes, merging them against the item as first
 * opened. Callers must resolve a pending variation before using the guarded with-methods.
 */
package com.valsalia.domain.model

import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptItemBase
import app.receipt.ReceiptItemBase2
import app.receipt.ReceiptLine
import app.receipt.SimpleReceiptItem
import app.receipt.toReferenceInfo
import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.Modifier
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.Product
import com.valsalia.domain.Tax
import com.valsalia.domain.getRequired
import logging2.Logger2

/**
 * Editing state of one receipt line: NewItemState for an item being added, OpenItemState for an existing
 * discountable item, UnsavedItemState for an edited ReceiptLine. Every change returns a copy.
 */
sealed class ReceiptItemState {
    /**
     * The current version of the line; each subclass narrows it to the item type it edits.
     */
    abstract val item: ReceiptItemBase2

    /**
     * A non-null processingVariation means a free-price variation was picked but its price is not
     * yet entered; the need flags record which inputs are still outstanding, and preview is
     * carried through unchanged.
     */
    data class NewItemState(
        override val item: SimpleReceiptItem,
        val processingVariation: Product.Variation?,
        val needPrice: Boolean,
        val needQuantity: Boolean,
        val needGeneral: Boolean,
        val modifiers: List<Modifier>,
        val preview: Boolean
    ) : ReceiptItemState() {
        companion object {
            /**
             * processingVariation starts null. needPrice comes from the variation the item already
             * references, when the map contains it, and otherwise from the product. Example: the
             * item references variation 7 and the map holds 7 with isFreePrice true, so needPrice
             * is true even for a fixed-price product; if item.variations is null or 7 is absent,
             * the product flag decides.
             */
            fun create(
                item: SimpleReceiptItem,
                variations: Map<Long, Product.Variation>,
                modifiers: List<Modifier>,
                preview: Boolean
            ): NewItemState {
                val variation = item.variations?.let { variations[it.variationId] }
                val needPrice = when {
                    variation != null -> variation.isFreePrice
                    else -> item.productSnapshot.isFreePrice
                }
                // This comes from the item's own freeQuantity flag, not from the variation or
                // product flag used for needPrice.
                val needQuantity = item.freeQuantity
                // With no modifiers and an empty variation map the general step is not requested.
                val needGeneral = modifiers.isNotEmpty() || variations.isNotEmpty()

                // Modifiers are stored sorted by priority, so callers see them in that order.
                return NewItemState(
                    item,
                    null,
                    needPrice,
                    needQuantity,
                    needGeneral,
                    modifiers.sortedBy { it.priority },
                    preview
                )
            }

            /**
             * An id outside the product's variationsIds fails the check with IllegalStateException
             * before anything is built. Only modifiers count toward needGeneral because the
             * variation is already chosen. The final withVariant call sets needPrice in both of
             * its branches.
             */
            fun createForVariation(
                item: SimpleReceiptItem,
                variationId: Long,
                variations: Map<Long, Product.Variation>,
                modifiers: List<Modifier>,
                preview: Boolean
            ): NewItemState {
                check(variationId in item.productSnapshot.variationsIds) {
                    "Cannot create state for product ${item.index}. Product does not contain variation id $variationId"
                }
                val variation = item.variations?.let { variations[it.variationId] }
                val needPrice = when {
                    variation != null -> variation.isFreePrice
                    else -> item.productSnapshot.isFreePrice
                }
                val needQuantity = item.freeQuantity
                val needGeneral = modifiers.isNotEmpty()
                return NewItemState(
                    item,
                    null,
                    needPrice,
                    needQuantity,
                    needGeneral,
                    modifiers.sortedBy { it.priority },
                    preview
                ).withVariant(variations.getRequired(variationId))
            }
        }

        /**
         * Fails with IllegalStateException when no variation is pending. The caller's price is
         * used, the unit cost comes from the variation's primeCost, and a reference snapshot
         * replaces item.variations before the pending state is cleared.
         */
        fun applyVariation(price: Long): NewItemState {
            checkNotNull(processingVariation) {
                "Processing variation is undefined"
            }
            val appliedVariationSnapshot = processingVariation.toReferenceInfo()
            return copy(
                item = item.copy(
                    price = price,
                    unitCost = processingVariation.primeCost,
                    variations = appliedVariationSnapshot
                ),
                processingVariation = null,
                needPrice = false
            )
        }

        /**
         * The same guard in every with-method throws while a free-price variation waits for its
         * price, so applyVariation or withoutProcessingVariation must come first.
         */
        fun withComment(comment: String): NewItemState {
            check(processingVariation == null) {
                "Processing receipt item variation must be undefined \\ null"
            }
            return copy(item = item.copy(comment = comment))
        }

        fun withDiscounts(discounts: Map<DiscountKey, Discount>): NewItemState {
            check(processingVariation == null) {
                "Processing receipt item variation must be undefined \\ null"
            }
            return copy(
                item = item.copy(mapDiscounts = discounts)
            )
        }

        fun withOptions(
            options: Map<Long, ModifierOption>
        ): NewItemState {
            check(processingVariation == null) {
                "Processing receipt item variation must be undefined \\ null"
            }
            return copy(item = item.copy(mapOptions = options))
        }

        fun withPrice(price: Long): NewItemState {
            check(processingVariation == null) {
                "Processing receipt item variation must be undefined \\ null"
            }
            // A price is accepted for a free-price product, or while a price is still required,
            // such as for an applied free-price variation on a fixed-price product.
            check(item.productSnapshot.isFreePrice || needPrice) {
                "Cannot change price for non free price product"
            }
            // Only needPrice is cleared here; needQuantity and needGeneral keep their values.
            return copy(item = item.copy(price = price), needPrice = false)
        }

        fun withQuantity(quantity: Long): NewItemState {
            check(processingVariation == null) {
                "Processing receipt item variation must be undefined \\ null"
            }
            // The quantity is taken as given with no range check, so zero or negative values pass
            // through; needQuantity is cleared.
            return copy(item = item.copy(quantity = quantity), needQuantity = false)
        }

        fun withTaxes(
            taxes: Map<Long, Tax>
        ): NewItemState {
            check(processingVariation == null) {
                "Processing receipt item variation must be undefined \\ null"
            }
            return copy(
                item = item.copy(
                    mapTaxes = taxes
                )
            )
        }

        /**
         * A variant that does not belong to the product is only logged, not rejected as in
         * createForVariation, and is still applied. No processingVariation guard exists, so a
         * pending variation is simply replaced.
         */
        fun withVariant(variant: Product.Variation): NewItemState {
            if (variant.id !in item.productSnapshot.variationsIds) {
                Logger2.error(exception = MortyVariationException(item, variant))
            }
            // A free-price variant leaves the item untouched and waits for applyVariation; a
            // fixed-price variant copies its price, prime cost and reference at once and needs
            // nothing further.
            return if (variant.isFreePrice) {
                copy(processingVariation = variant, needPrice = true)
            } else {
                copy(
                    item = item.copy(
                        price = variant.price,
                        unitCost = variant.primeCost,
                        variations = variant.toReferenceInfo()
                    ),
                    processingVariation = null,
                    needPrice = false
                )
            }
        }

        /**
         * True only when the product offers variations and none is referenced yet. Example:
         * variationsIds [3, 4] with item.variations null gives true; once withVariant stores a
         * reference it gives false.
         */
        inline fun hasVariations(): Boolean =
            item.productSnapshot.variationsIds.isNotEmpty() &&
                    item.variations == null

        /**
         * Drops the pending variation and clears needPrice, leaving the item's earlier price in
         * place; with nothing pending the same instance is returned.
         */
        fun withoutProcessingVariation(): NewItemState =
            if (processingVariation != null) {
                copy(processingVariation = null, needPrice = false)
            } else {
                this
            }
    }

    /**
     * initialItem takes the item's value at construction, and copy keeps it, so every later merge
     * compares against the item as it was opened.
     */
    data class OpenItemState(
        override val item: DiscountableReceiptItem,
        val initialItem: DiscountableReceiptItem = item
    ) : ReceiptItemState() {
        companion object {
            fun create(receiptItem: DiscountableReceiptItem): OpenItemState =
                OpenItemState(receiptItem)
        }

        /**
         * The discounts are diffed against the item as it was when opened.
         */
        fun withDiscounts(discounts: Map<DiscountKey, Discount>): OpenItemState =
            copy(item = item.mergeDiscounts(initialItem, discounts))

        /**
         * Taxes follow the same rule as discounts: merged against initialItem, not against the
         * previous edit.
         */
        fun withTaxes(taxes: Map<Long, Tax>): OpenItemState =
            copy(item = item.mergeTaxes(initialItem, taxes))
    }

    /**
     * Unlike NewItemState there is no quantity or general flag and no preview value; only the
     * variation price is tracked.
     */
    data class UnsavedItemState(
        override val item: ReceiptLine,
        val processingVariation: Product.Variation?,
        val needPrice: Boolean,
        val modifiers: List<Modifier>
    ) : ReceiptItemState() {
        companion object {
            /**
             * Starts with no pending variation and needPrice false whatever the product's
             * free-price flag, since the line already has a price.
             */
            fun create(receiptItem: ReceiptLine, productModifiers: List<Modifier>): UnsavedItemState {
                val modifiers = mergeModifiers(
                    productModifiers,
                    receiptItem.productSnapshot
                )
                return UnsavedItemState(
                    receiptItem,
                    null,
                    false,
                    modifiers
                )
            }

            // Modifiers and options match by permanent id when the newer one has it, otherwise by id;
            // a matching option is replaced by the newer one.
            private fun mergeModifiers(
                list: List<Modifier>,
                productSnapshot: ReceiptItemBase.ProductSnapshot
            ): List<Modifier> =
                list.mergeLists(
                    productSnapshot.appliedModifiers,
                    { old, new ->
                        if (new.permanentId != 0L) {
                            // A permanentId of 0 counts as absent, so matching falls back to the
                            // plain id.
                            old.permanentId == new.permanentId
                        } else {
                            old.id == new.id
                        }
                    },
                    { old, new ->
                        old.copy(
                            mapModifierOptions =
                            old.mapModifierOptions.values.toList().mergeLists(
                                new.mapModifierOptions.values.toList(),
                                { oldOption, newOption ->
                                    if (newOption.permanentId != 0L) {
                                        // Options match by the same rule as modifiers; the merged
                                        // list is then keyed by option id, so options sharing an
                                        // id keep only the last one.
                                        oldOption.permanentId == newOption.permanentId
                                    } else {
                                        oldOption.id == newOption.id
                                    }
                                },
                                { _, newOption -> newOption }
                            ).associateBy { mo -> mo.id }
                        )
                    }
                )
                    .sortedBy { it.priority }
        }

        /**
         * Unlike NewItemState, the variation itself is stored on the line rather than a reference snapshot.
         */
        fun applyVariation(price: Long): UnsavedItemState {
            // Throws IllegalStateException with nothing pending. Here the variation object itself
            // is passed as productVariation along with the caller's price and the variation's
            // prime cost.
            checkNotNull(processingVariation) {
                "Processing variation is undefined"
            }
            return copy(
                item = item.copyWith(
                    newPrice = price,
                    newUnitCost = processingVariation.primeCost,
                    productVariation = processingVariation
                ),
                processingVariation = null,
                needPrice = false
            )
        }

        /**
         * As in NewItemState, each guarded edit throws while a variation is pending.
         */
        fun withComment(comment: String): UnsavedItemState {
            check(processingVariation == null) {
                "Unset processing receipt item variation first"
            }
            return copy(item = item.copyWith(comment = comment))
        }

        fun withDiscounts(discounts: Map<DiscountKey, Discount>): UnsavedItemState {
            check(processingVariation == null) {
                "Unset processing receipt item variation first"
            }
            return copy(
                item = item.copyWith(mapDiscounts = discounts)
            )
        }

        fun withOptions(
            options: Map<Long, ModifierOption>
        ): UnsavedItemState {
            check(processingVariation == null) {
                "Unset processing receipt item variation first"
            }
            return copy(item = item.copyWith(mapOptions = options))
        }

        /**
         * There is no free-price check here and no needPrice update, unlike NewItemState.withPrice.
         */
        fun withPrice(price: Long): UnsavedItemState {
            check(processingVariation == null) {
                "Unset processing receipt item variation first"
            }
            // The line's price is replaced directly, even for a fixed-price product.
            return copy(item = item.copyWith(newPrice = price))
        }

        /**
         * UnsavedItemState has no quantity-request flag, so nothing is cleared.
         */
        fun withQuantity(quantity: Long): UnsavedItemState {
            check(processingVariation == null) {
                "Unset processing receipt item variation first"
            }
            return copy(item = item.copyWith(newQuantity = quantity))
        }

        fun withTaxes(taxes: Map<Long, Tax>): UnsavedItemState {
            check(processingVariation == null) {
                "Unset processing receipt item variation first"
            }
            return copy(
                item = item.copyWith(
                    mapTaxes = taxes
                )
            )
        }

        /**
         * Same rules as NewItemState.withVariant, except a fixed-price variant is stored on the line as
         * processingVariation.
         */
        fun withVariant(variant: Product.Variation): UnsavedItemState {
            // A foreign variant is only logged and still applied.
            if (variant.id !in item.productSnapshot.variationsIds) {
                Logger2.error(exception = MortyVariationException(item, variant))
            }
            // A free-price variant waits in processingVariation with needPrice true; a fixed-price
            // one is written to the line with its price and prime cost.
            return if (variant.isFreePrice) {
                copy(processingVariation = variant, needPrice = true)
            } else {
                copy(
                    item = item.copyWith(
                        newPrice = variant.price,
                        newUnitCost = variant.primeCost,
                        productVariation = variant
                    ),
                    processingVariation = null,
                    needPrice = false
                )
            }
        }

        /**
         * Clears the pending variation and needPrice without touching the line; with nothing
         * pending the same instance is returned.
         */
        fun withoutProcessingVariation(): UnsavedItemState =
            if (processingVariation != null) {
                copy(processingVariation = null, needPrice = false)
            } else {
                this
            }
    }

}
