/*
 * Applies edits held by a processing receipt state to a receipt item state, and merges edited tax
 * and discount maps into a receipt item. applyChanges picks one of three private appliers by the
 * item state's subtype, and each applier throws IllegalStateException when the changes subtype
 * does not match. mergeTaxes and mergeDiscounts compare a draft's entries with the selected map
 * and fold the added and removed ids into the draft's deleted and modified sets, and mergeLists is
 * a generic list merge helper.
 */
package com.valsalia.domain.model

import com.valsalia.domain.Discount
import com.valsalia.domain.DiscountKey
import com.valsalia.domain.Modifier
import com.valsalia.domain.Tax
import com.valsalia.domain.symmetricDifference
import app.receipt.DiscountableReceiptItem

/**
 * NewItemState and UnsavedItemState accept only Unsaved changes and OpenItemState accepts only
 * Open changes; the result keeps the input's subtype.
 */
internal fun ReceiptItemState.applyChanges(changes: ProcessingReceiptState.ItemChanges): ReceiptItemState {
    return when (this) {
        is ReceiptItemState.NewItemState -> applyToItemVariation(this, changes)
        is ReceiptItemState.UnsavedItemState -> applyToItem(this, changes)
        is ReceiptItemState.OpenItemState -> applyToComponent(this, changes)
    }
}

private fun applyToItemVariation(itemState: ReceiptItemState.NewItemState, changes: ProcessingReceiptState.ItemChanges): ReceiptItemState.NewItemState {
    val state = itemState
    val item = state.item

    val processingVariation = state.processingVariation
    // A non-null processingVariation fails this check with IllegalStateException before any change
    // is applied.
    check(processingVariation == null) { "Processing receipt item variation must be [null]" }

    // Rates are computed before the changes subtype is checked, so mapTaxes is read from whichever
    // ItemChanges arrives.
    val availableVatIds = item.taxes.values.map { it.rate }
    val selected = changes.mapTaxes.values.map { it.rate }

    // The rates returned by symmetricDifference of the item's current rates and the selected rates
    // are added to diningOptionIndependentTaxIds below.
    val newRates = availableVatIds.symmetricDifference(selected)
    return when (val itemChanges = changes) {
        is ProcessingReceiptState.ItemChanges.Unsaved -> {

            // Options, discounts and taxes are replaced wholesale by the maps from the changes,
            // and applied modifiers are narrowed to the options still present in mapOptions.
            val newItem = item
                .copy(
                    quantity = itemChanges.quantity,
                    comment = itemChanges.comment,
                    mapOptions = itemChanges.mapOptions,
                    mapDiscounts = itemChanges.mapDiscounts,
                    mapTaxes = itemChanges.mapTaxes,
                    diningOptionIndependentTaxIds = item.diningOptionIndependentTaxIds + newRates,
                    productSnapshot = item.productSnapshot.copy(
                        appliedModifiers = state.modifiers.filterByKeys(itemChanges.mapOptions)
                    )
                )

            // Applying changes also clears the needGeneral and preview flags on the new item
            // state.
            itemState.copy(
                item = newItem,
                needGeneral = false,
                preview = false
            )
        }

        else -> throw IllegalStateException("Cannot apply ${itemChanges::class} to ${ReceiptItemState.NewItemState::class}")
    }
}

private fun applyToItem(itemState: ReceiptItemState.UnsavedItemState, changes: ProcessingReceiptState.ItemChanges): ReceiptItemState.UnsavedItemState {
    val state = itemState
    val item = state.item

    val processingVariation = state.processingVariation
    // This path has the same precondition as the variation path: changes are refused while
    // processingVariation is set.
    check(processingVariation == null) { "Processing receipt item must be [null]" }

    val availableVatIds = item.taxes.values.map { it.rate }
    val selected = changes.mapTaxes.values.map { it.rate }

    val newRates = availableVatIds.symmetricDifference(selected)
    return when (val itemChanges = changes) {
        is ProcessingReceiptState.ItemChanges.Unsaved -> {

            // Unlike the new-item path, this uses copyWith with newQuantity, and the state keeps
            // all of its other fields unchanged.
            val newItem = item
                .copyWith(
                    newQuantity = itemChanges.quantity,
                    comment = itemChanges.comment,
                    mapOptions = itemChanges.mapOptions,
                    mapDiscounts = itemChanges.mapDiscounts,
                    mapTaxes = itemChanges.mapTaxes,
                    diningOptionIndependentTaxIds = item.diningOptionIndependentTaxIds + newRates,
                    productSnapshot = item.productSnapshot.copy(
                        appliedModifiers = state.modifiers.filterByKeys(itemChanges.mapOptions)
                    )
                )

            state.copy(
                item = newItem
            )
        }

        else -> throw IllegalStateException("Cannot apply ${itemChanges::class} to ${ReceiptItemState.UnsavedItemState::class}")
    }
}

private fun applyToComponent(itemState: ReceiptItemState.OpenItemState, changes: ProcessingReceiptState.ItemChanges): ReceiptItemState.OpenItemState {
    val state = itemState

    return when(val itemChanges = changes) {
        is ProcessingReceiptState.ItemChanges.Open -> {
            // Discounts are applied before taxes, and only these two maps are taken from Open
            // changes.
            state
                .withDiscounts(itemChanges.mapDiscounts)
                .withTaxes(itemChanges.mapTaxes)
        }
        else -> throw IllegalStateException("Cannot apply ${itemChanges::class} to ${state::class}")
    }
}

/**
 * Keeps the options of each modifier whose key is a key of [keys], and drops a modifier whose
 * options all fall away; for example, options {a, b} with keys {b, c} keep only b, and options {a}
 * drop the modifier.
 */
private fun List<Modifier>.filterByKeys(keys: Map<*, *>): List<Modifier> {
    return mapNotNull { value ->
        val filteredOptions = value.mapModifierOptions.filterKeys { key -> keys.keys.contains(key) }
        if(filteredOptions.isEmpty()) null else value.copy(mapModifierOptions = filteredOptions)
    }
}

/**
 * The result is a copy of this item, but the deleted and modified bookkeeping is computed from
 * [draft], not from this item.
 */
internal fun DiscountableReceiptItem.mergeTaxes(
    draft: DiscountableReceiptItem,
    mapTaxes: Map<Long, Tax>
): DiscountableReceiptItem {
    val original = this
    val draftItemState = draft

    return original.diffTaxes(
        draftItemState,
        mapTaxes = mapTaxes
    )
}

internal fun DiscountableReceiptItem.mergeDiscounts(
    draft: DiscountableReceiptItem,
    mapDiscounts: Map<DiscountKey, Discount>
): DiscountableReceiptItem {
    val original = this
    val draftItemState = draft

    return original.diffDiscounts(
        draftItemState,
        mapDiscounts = mapDiscounts
    )
}

private fun DiscountableReceiptItem.diffTaxes(
    changes: DiscountableReceiptItem,
    mapTaxes: Map<Long, Tax>
): DiscountableReceiptItem {
    val original = this
    val draftItemState = changes

    // For example, draft tax ids [1, 2] and selected ids [2, 3] give removed {1} and added {3};
    // deleted becomes the draft's deleted ids plus 1 minus 3, and 3 joins the modified set.
    val before: List<Long> = draftItemState.taxes.values.map { it.id }
    val selected: List<Long> = mapTaxes.values.map { it.id }

    // Membership is by id only, so a tax whose rate changed but whose id stayed the same is
    // neither added nor removed.
    val removedTaxIds = before.filter { it !in selected }.toSet()
    val addedTaxIds = selected.filter { it !in before }.toSet()

    val before2 = draftItemState.taxes.values.map { it.rate }
    val selected2 = mapTaxes.values.map { it.rate }
    val newRates = before2.symmetricDifference(selected2)

    // Subtracting the added ids means that a tax deleted earlier and then selected again is no
    // longer marked deleted.
    return original.copy(
        mapTaxes = mapTaxes,
        diningOptionIndependentTaxIds = draftItemState.diningOptionIndependentTaxIds + newRates,
        setDeletedTaxes = (draftItemState.setDeletedTaxIds + removedTaxIds).minus(addedTaxIds),
        setModifiedTaxes = draftItemState.setModifiedTaxes + addedTaxIds,
    )
}

private fun DiscountableReceiptItem.diffDiscounts(
    changes: DiscountableReceiptItem,
    mapDiscounts: Map<DiscountKey, Discount>
): DiscountableReceiptItem {
    val original = this
    val draftItemState = changes

    val before: List<DiscountKey> = draftItemState.discounts.values.map { it.key }
    val selected: List<DiscountKey> = mapDiscounts.values.map { it.key }

    // Discounts are matched by key the same way taxes are matched by id, but no rate bookkeeping
    // is done for them.
    val removedTaxIds = before.filter { it !in selected }.toSet()
    val addedTaxIds = selected.filter { it !in before }.toSet()

    return original.copy(
        mapDiscounts = mapDiscounts,
        setDeletedDiscounts = (draftItemState.setDeletedDiscountIds + removedTaxIds).minus(addedTaxIds),
        setModifiedDiscounts = draftItemState.setModifiedDiscounts + addedTaxIds,
    )
}

/**
 * Merges [other] into a copy of this list: an element matched by [areTheSame] is replaced with the result of [merge],
 * any other element is appended.
 */
internal inline fun <T> List<T>.mergeLists(
    other: List<T>,
    areTheSame: (T, T) -> Boolean,
    merge: (T, T) -> T
): List<T> {

    // Each element of [other] is searched for among all collected items, including ones appended
    // from [other] earlier, so repeated matches in [other] are merged in turn into the first
    // matching element; the receiver list itself is not modified.
    val items = mutableListOf<T>()

    items += this

    other.forEach { item ->
        val index = items.orEmpty().indexOfFirst { areTheSame(it, item) }

        if (index != -1) {
            // Only the first match is merged, and merge receives the collected element first and
            // the incoming element second.
            items[index] = merge(items[index], item)
        } else {
            items += item
        }
    }

    return items
}
