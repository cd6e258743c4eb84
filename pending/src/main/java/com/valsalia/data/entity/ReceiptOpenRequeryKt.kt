package com.valsalia.data.entity

import domain.Checkout

import repository.ProductRepository

import util.ListConverter

fun ReceiptOpenRequeryEntity.fillFromDomain(
    receipt: Checkout.Receipt.Open,
    saveRealTimestamp: Boolean
) {
    val entity = this
    entity.setLocalUUID(receipt.localUUID)
    // The item list is cleared before the new rows are built, unlike the discount lists, so a
    // failure while filling an item leaves the list empty. Each new item row gets this entity as
    // its owner.
    entity.listOpenReceiptItems.also { receiptItems ->
        receiptItems.clear()
        receiptItems.addAll(
            receipt.items.map { receiptItem ->
                ReceiptItemOpenRequeryEntity().also { it.fillFromDomain(receiptItem, entity) }
            }
        )
    }
    entity.deletedOpenReceiptItemIds = ListConverter.joinIds(receipt.deletedItemIds)
    entity.customerId = receipt.customerId
    entity.merchantId = receipt.merchantId
    entity.merchantName = receipt.merchantName
    entity.syncId = receipt.syncId
    entity.isModified = saveRealTimestamp
    entity.orderNumber = receipt.orderNumber
    entity.globalDiscountIds = ListConverter.joinIds(receipt.globalDiscounts.keys)
    entity.globalDiscounts.also { globalDiscounts ->
        val newGlobalDiscounts = receipt.globalDiscounts.map { (_, value) ->
            DiscountOpenReceiptRequeryEntity().also { it.fillFromDomain(value) }
        }
        globalDiscounts.clear()
        globalDiscounts.addAll(newGlobalDiscounts)
    }
    entity.deletedGlobalDiscountIds = ListConverter.joinIds(receipt.deletedGlobalDiscountIds)
    entity.tsSaved = receipt.tsSaved
    entity.predefinedTicketId = receipt.predefinedTicketId
    entity.name = receipt.name
    entity.comment = receipt.comment
    entity.bonusToRedeem = receipt.bonusToRedeem
    entity.bonusToEarn = receipt.bonusToEarn
    entity.maxBonusAmountToRedeem = receipt.maxBonusAmountToRedeem
    val diningOption = receipt.diningOption
    // A new dining option entity is created on every fill, and a null domain value clears the
    // stored one.
    entity.diningOption = if (diningOption != null) {
        StoredDiningOptionRequeryEntity().also { it.fillFromDomain(diningOption) }
    } else {
        null
    }
    entity.merchantPublicId = receipt.merchantPublicId
}

/**
 * Each item conversion can block on ProductRepository, so the number of blocking calls grows with
 * the item count.
 */
fun ReceiptOpenRequery.toDomain(
    productRepository: ProductRepository,
    setModifiedOpenReceipts: MutableSet<Long>
): Checkout.Receipt.Open {
    val localUUID = localUUID
    val receiptItems = listOpenReceiptItems.map { it.toDomain(productRepository) }
    val deletedOpenReceiptItemIds = ListConverter.splitIds(deletedOpenReceiptItemIds, null).toSet()
    // The domain receipt is always built with an empty list in this position. Nothing here reads
    // receipt-level taxes from storage.
    val associatedTaxes = emptyList<Nothing>()
    val globalDiscountItems = globalDiscounts
    val globalDiscounts = if (globalDiscountItems.isEmpty()) {
        productRepository.getDiscounts(ListConverter.splitIds(globalDiscountIds, null).toList())
            .blockingGet().associateBy { it.id }
    } else {
        globalDiscountItems.map { it.toDomain() }.associateBy { it.id }
    }
    val deletedGlobalDiscountIds = ListConverter.splitIds(deletedGlobalDiscountIds, null).toSet()
    val customerId = customerId
    val diningOption = diningOption?.toDomain()
    val syncId = syncId
    val orderNumber = orderNumber
    val tsSaved = tsSaved
    val ticketId = predefinedTicketId
    val name = name
    val typeAndComment = comment
    val bonusToRedeem = bonusToRedeem
    val bonusToEarn = bonusToEarn
    val maxBonusAmountToRedeem = maxBonusAmountToRedeem
    val merchantId = merchantId
    val merchantName = merchantName
    val merchantPublicId = merchantPublicId

    // The first fourteen arguments are positional and must follow the constructor's parameter
    // order. If that order changed between parameters of matching types, swapped values would
    // compile without error. The syncId is added to the set only when isModified is true, and the
    // set keeps repeated syncIds once.
    return Checkout.Receipt.Open(
        localUUID,
        receiptItems,
        deletedOpenReceiptItemIds,
        associatedTaxes,
        globalDiscounts,
        deletedGlobalDiscountIds,
        customerId,
        diningOption,
        syncId,
        orderNumber,
        tsSaved,
        ticketId,
        name,
        typeAndComment,
        bonusToRedeem = bonusToRedeem,
        bonusToEarn = bonusToEarn,
        maxBonusAmountToRedeem = maxBonusAmountToRedeem,
        merchantId = merchantId,
        merchantName = merchantName,
        merchantPublicId = merchantPublicId
    ).also { if (isModified) setModifiedOpenReceipts += it.syncId }
}
