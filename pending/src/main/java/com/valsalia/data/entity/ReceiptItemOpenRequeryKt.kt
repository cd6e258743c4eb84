package com.valsalia.data.entity

import domain.Sale

import repository.ProductRepository

import util.ListConverter

/**
 * Overwrites every mapped field of this entity from the item and attaches the entity to
 * receiptOpenOwner. Existing discount and tax children are replaced, not merged, so filling the
 * same entity twice keeps only the second item's children.
 */
fun ReceiptItemOpenRequeryEntity.fillFromDomain(
    receiptItem: Sale.Items.Item,
    receiptOpenOwner: ReceiptOpenRequery
) {
    val entity = this
    entity.receiptOpenOwner = receiptOpenOwner
    entity.setLocalUUID(receiptItem.localUUID)
    entity.productId = receiptItem.id
    entity.name = receiptItem.name
    entity.salePrice = receiptItem.price
    entity.quantity = receiptItem.quantity
    entity.isWeightItem = receiptItem.isWeightItem
    entity.isFreePrice = receiptItem.isFreePrice
    entity.primeCost = receiptItem.primeCost
    entity.comment = receiptItem.comment
    entity.productCategoryId = receiptItem.productCategoryId
    entity.syncId = receiptItem.syncId
    entity.oldSyncId = receiptItem.oldSyncId
    entity.orderNumber = receiptItem.orderNumber
    entity.optionIds = ListConverter.joinIds(receiptItem.options.keys)
    entity.discountIds = ListConverter.joinIds(receiptItem.discounts.keys)
    entity.discounts.also { discountItems ->
        val newDiscountItems = receiptItem.discounts.map { (_, discount) ->
            DiscountOpenReceiptItemRequeryEntity().also { it.fillFromDomain(discount, entity) }
        }
        discountItems.clear()
        discountItems.addAll(newDiscountItems)
    }
    entity.taxIds = ListConverter.joinIds(receiptItem.taxes.keys)
    entity.taxes.also { taxes ->
        val newTaxes = receiptItem.taxes.map { (_, tax) ->
            TaxOpenReceiptItemRequeryEntity().also { it.fillFromDomain(tax, entity) }
        }
        taxes.clear()
        taxes.addAll(newTaxes)
    }
    entity.deletedOptionIds = ListConverter.joinIds(receiptItem.deletedOptionIds)
    entity.deletedDiscountIds = ListConverter.joinIds(receiptItem.deletedDiscountIds)
    entity.deletedTaxIds = ListConverter.joinIds(receiptItem.deletedTaxIds)
    entity.isPrinted = receiptItem.isPrinted
    entity.isVoided = receiptItem.isVoided
    entity.changedDiscountIds = ListConverter.joinIds(receiptItem.changedDiscountIds)
    entity.changedTaxIds = ListConverter.joinIds(receiptItem.changedTaxIds)

    entity.variationId = receiptItem.variation?.variationId
    entity.variationOptionValues = receiptItem.variation?.options?.let {
        ListConverter.joinStrings(it)
    }
}

/**
 * Rebuilds the domain item from the stored columns. It can wait on ProductRepository via
 * blockingGet up to three times: once for options, and once each for discounts and taxes when
 * their child rows are empty.
 */
fun ReceiptItemOpenRequery.toDomain(
    productRepository: ProductRepository
): Sale.Items.Item {
    val localUUID = localUUID
    val productId = productId
    val name = name
    val salePrice = salePrice
    val quantity = quantity
    val weightItem = isWeightItem
    val freePrice = isFreePrice
    val primeCost = primeCost
    val variationId = variationId
    val variationOptionValues = variationOptionValues
    val variation = if (variationId != null && variationOptionValues != null) {
        Sale.Variation(
            variationId = variationId,
            options = ListConverter.splitStrings(variationOptionValues).toMutableList()
        )
    } else {
        null
    }
    val comment = comment
    val productCategoryId = productCategoryId
    val syncId = syncId
    val oldSyncId = oldSyncId
    val orderNumber = orderNumber
    // associateBy keys the result by id. If two fetched options share an id, the later one wins,
    // so the map can hold fewer entries than the ids requested.
    val modifierOptions = productRepository.getModifierOptions(ListConverter.splitIds(optionIds, null).toList())
        .blockingGet().associateBy { it.id }
    val discountItems = discounts
    // Without stored discount rows the discounts are looked up by their ids
    val discounts1 = if (discountItems.isEmpty()) {
        productRepository.getDiscounts(ListConverter.splitIds(discountIds, null).toList())
            .blockingGet().associateBy { it.id }
    } else {
        discountItems.map { it.toDomain() }.associateBy { it.id }
    }
    val taxItems = taxes
    // Uses the same fallback as discounts. For example, with tax rows for ids 3 and 5 the map
    // holds keys 3 and 5, and taxIds is ignored.
    val taxes1 = if (taxItems.isEmpty()) {
        productRepository.getTaxes(ListConverter.splitIds(taxIds, null).toList())
            .blockingGet().associateBy { it.id }
    } else {
        taxItems.map { it.toDomain() }.associateBy { it.id }
    }
    // toSet drops repeated ids, so an id listed twice yields one entry.
    val deletedModifierOptions = ListConverter.splitIds(deletedOptionIds, null).toSet()
    val deletedDiscounts = ListConverter.splitIds(deletedDiscountIds, null).toSet()
    val deletedTaxes = ListConverter.splitIds(deletedTaxIds, null).toSet()
    val printed = isPrinted
    val voided = isVoided
    val changedDiscountIds1 = ListConverter.splitIds(changedDiscountIds, null).toSet()
    val changedTaxIds1 = ListConverter.splitIds(changedTaxIds, null).toSet()
    return Sale.Items.Item(
        localUUID = localUUID,
        id = productId,
        name = name,
        price = salePrice,
        quantity = quantity,
        isWeightItem = weightItem,
        isFreePrice = freePrice,
        primeCost = primeCost,
        variation = variation,
        comment = comment,
        productCategoryId = productCategoryId,
        syncId = syncId,
        oldSyncId = oldSyncId,
        orderNumber = orderNumber,
        options = modifierOptions,
        discounts = discounts1,
        taxes = taxes1,
        deletedOptionIds = deletedModifierOptions,
        deletedDiscountIds = deletedDiscounts,
        deletedTaxIds = deletedTaxes,
        isPrinted = printed,
        isVoided = voided,
        changedDiscountIds = changedDiscountIds1,
        changedTaxIds = changedTaxIds1
    )
}
