/*
 * Flattens an OpenReceipt or BelroRio into a ReceiptHistoryRequeryEntity and rebuilds the matching
 * subtype from it. On write, items and payments become child rows that point back at the entity.
 * Options, discounts, taxes and payment types used across items are deduplicated into shared
 * collections. Per-id amount maps are serialised as flat id/amount long strings through
 * ArrayConverter. On read, child rows are first turned into id-keyed maps, so that items, payments
 * and amount maps can resolve their references. A BelroRio also loads its refunded open receipts
 * from the repository, blocking the calling thread.
 */
package com.valsalia.data.entity

import hg.ReceiptRepository
import ie.ArrayConverter
import je.Payment.PaymentBase.OpenReceiptPayment
import je.Payment.PaymentBase.BelroRioPayment
import je.Receipt.ReceiptBase
import je.Receipt.ReceiptBase.OpenReceipt
import je.Receipt.ReceiptBase.BelroRio
import je.ReceiptItem.ReceiptItemBase.OpenReceiptItem
import je.ReceiptItem.ReceiptItemBase.BelroRioItem


/**
 * Every collection is cleared and refilled rather than merged, so refilling an existing entity
 * leaves no stale children. Fields that belong only to OpenReceipt or BelroRio get null, 0, false
 * or the empty default when the receipt is the other kind.
 */
fun ReceiptHistoryRequeryEntity.fillFromDomain(
    receipt: ReceiptBase<*, *>
) {
    // localUUID is read-only on the interface, so the entity setter is used.
    setLocalUUID(receipt.localUuid)
    parentBelroRioLocalUUID = (receipt as? OpenReceipt)?.parentArchiveLocalUuid

    // Each item row gets this entity as its owner. The receiver is written as this@fillFromDomain
    // because apply rebinds this to the new row.
    listHistoryReceiptItems.clear()
    listHistoryReceiptItems.addAll(
        receipt.items.map {
            ReceiptItemHistoryRequeryEntity().apply {
                fillFromDomain(it, this@fillFromDomain)
            }
        }
    )

    serverId = receipt.serverId
    parentBelroRioServerId = (receipt as? OpenReceipt)?.parentArchiveServerId

    orderNumber = receipt.orderNumber
    di = receipt.di

    cashRegisterNo = receipt.cashRegisterNo
    printedNo = receipt.printedNo
    printedNoNewFormat = receipt.printedNoNewFormat
    // Receipts that are not open store 0 and false here, because these columns are not nullable.
    parentBelroRioCashRegisterNo = (receipt as? OpenReceipt)?.parentArchiveCashRegisterNo ?: 0
    parentBelroRioPrintedNo = (receipt as? OpenReceipt)?.parentArchivePrintedNo ?: 0
    parentBelroRioPrintedNoNewFormat = (receipt as? OpenReceipt)?.parentArchivePrintedNoNewFormat ?: false
    parentReceiptDate = (receipt as? OpenReceipt)?.parentArchiveDate

    shiftId = receipt.shiftId
    tsHistoried = receipt.tsHistoried

    name = receipt.name
    comment = receipt.comment
    customerId = receipt.customerId

    merchantId = receipt.merchantId
    merchantName = receipt.merchantName
    merchantPublicId = receipt.merchantPublicId

    // A new dining-option entity is built on each fill, and null stays null.
    diningOption = receipt.diningOption?.let { StoredDiningOptionRequeryEntity().apply { fillFromDomain(it) } }
    sent = receipt.sent
    lang = receipt.lang
    customerEmail = receipt.customerEmail

    setOptions.clear()
    setOptions.addAll(
        receipt.items.flatMap { it.modifierOptions.values }.toSet().map {
            ModifierOptionHistoryRequeryEntity().apply { fillFromDomain(it, this@fillFromDomain) }
        }
    )
    setDiscounts.clear()
    setDiscounts.addAll(
        receipt.items.flatMap { it.discounts.values }.toSet().map {
            DiscountHistoryRequeryEntity().apply { fillFromDomain(it, this@fillFromDomain) }
        }
    )
    setTaxes.clear()
    setTaxes.addAll(
        receipt.items.flatMap { it.taxes.values }.toSet().map {
            TaxHistoryRequeryEntity().apply { fillFromDomain(it, this@fillFromDomain) }
        }
    )
    listPaymentTypeHistories.clear()
    listPaymentTypeHistories.addAll(
        receipt.payments.map { it.paymentType }.toSet().map {
            PaymentTypeHistoryRequeryEntity().apply { fillFromDomain(it, this@fillFromDomain) }
        }
    )
    listHistoryPayments.clear()
    listHistoryPayments.addAll(
        receipt.payments.map {
            PaymentHistoryRequeryEntity().apply { fillFromDomain(it, this@fillFromDomain) }
        }
    )

    // Only a BelroRio carries refunded open receipts, whose local UUIDs are joined into one
    // string. Any other receipt falls through to the elvis default.
    refundedReceiptsLocalUUIDs = receipt
        .let { it as? BelroRio }
        ?.openReceipts
        ?.map { it.localUuid }
        ?.let { ArrayConverter.uuidsToString(it) }
        ?: ""

    totalOptionAmountSums = ArrayConverter.longsToString(
        receipt.optionAmountSums.flatMap { listOf(it.key.id, it.value) }
    )

    totalDiscountAmountSums = ArrayConverter.longsToString(
        receipt.discountAmountSums.flatMap { listOf(it.key.id, it.value) }
    )
    totalTaxAmountSums = ArrayConverter.longsToString(
        receipt.taxAmountSums.flatMap { listOf(it.key.id, it.value) }
    )
    totalTaxableAmountSums = ArrayConverter.longsToString(
        receipt.taxableAmountSums.flatMap { listOf(it.key.id, it.value) }
    )
    totalTaxBaseAmountSums = ArrayConverter.longsToString(
        receipt.taxBaseAmountSums.flatMap { listOf(it.key.id, it.value) }
    )

    totalOptionAmountsSum = receipt.totalOptionAmountsSum
    totalDiscountAmountsSum = receipt.totalDiscountAmountsSum
    totalTaxAmountsSum = receipt.totalTaxAmountsSum

    finalAmountWithoutAddedTaxesBonusDiscountsAndOptions = receipt.finalAmountWithoutAddedTaxesBonusDiscountsAndOptions
    finalAmountWithoutAddedTaxesBonusAndDiscounts = receipt.finalAmountWithoutAddedTaxesBonusAndDiscounts
    finalAmountWithoutAddedTaxesAndBonus = receipt.finalAmountWithoutAddedTaxesAndBonus
    finalAmountWithoutAddedTaxes = receipt.finalAmountWithoutAddedTaxes
    finalAmount = receipt.finalAmount

    totalBonusRedeemed = receipt.totalBonusRedeemed
    totalBonusEarned = receipt.totalBonusEarned
    customerBonusBalance = receipt.customerBonusBalance

    openReceiptRef = (receipt as? BelroRio)?.openReceiptUuid?.toString()

    cashRegisterName = receipt.cashRegisterName
    // merchantIsOwner is always written as false, whatever the receipt holds.
    merchantIsOwner = false

    hideMerchantName = receipt.hideMerchantName

    openReceiptSyncId = (receipt as? BelroRio)?.openReceiptSyncId
}

/**
 * Returns an OpenReceipt or a BelroRio. The constructor sets the core fields, and the amount maps
 * and totals are filled afterwards on the returned object.
 */
fun ReceiptHistoryRequery.toDomain(
    receiptRepository: ReceiptRepository
): ReceiptBase<*, *> {
    // associateBy keeps the last row for a duplicated id. Items, payments and the amount sums all
    // resolve references through these maps.
    val setModifiersStored = setOptions.map { it.toDomain() }
    val modifierOptionsMap = setModifiersStored.associateBy { it.id }
    val setDiscounts = setDiscounts.map { it.toDomain() }
    val discountsMap = setDiscounts.associateBy { it.id }
    val setTaxes = setTaxes.map { it.toDomain() }
    val taxesMap = setTaxes.associateBy { it.id }
    val setPaymentTypes = listPaymentTypeHistories.map { it.toDomain() }
    val paymentTypesMap = setPaymentTypes.associateBy { it.id }

    // The values are copied into locals so the null checks can smart-cast. The entity properties
    // are mutable, so they cannot be smart-cast directly.
    val parentLocalUUID = parentBelroRioLocalUUID
    val parentServerId = parentBelroRioServerId
    // Both parent fields must be non-null for the row to come back as an OpenReceipt; if either is
    // null it is rebuilt as a BelroRio.
    val partiallyInitialisedReceipt: ReceiptBase<*, *> = if (parentLocalUUID != null && parentServerId != null) {
        //open
        OpenReceipt(
            parentLocalUUID,
            parentServerId,
            listHistoryReceiptItems.map { it.toDomain(modifierOptionsMap, discountsMap, taxesMap) as OpenReceiptItem },

            serverId,
            orderNumber,
            di,

            cashRegisterNo,
            printedNo,
            printedNoNewFormat,
            parentBelroRioCashRegisterNo,
            parentBelroRioPrintedNo,
            parentBelroRioPrintedNoNewFormat,
            parentReceiptDate,

            shiftId,
            tsHistoried,
            name,

            comment,
            customerId,

            diningOption?.toDomain(),
            merchantId,

            merchantName,
            merchantPublicId,

            customerEmail,
            cashRegisterName,

            listHistoryPayments.map { it.toDomain(paymentTypesMap) as OpenReceiptPayment },

            sent,

            lang,

            totalBonusRedeemed,
            totalBonusEarned,

            customerBonusBalance,
            hideMerchantName
        )
    } else {
        //archive
        BelroRio(
            listHistoryReceiptItems.map { it.toDomain(modifierOptionsMap, discountsMap, taxesMap) as BelroRioItem },

            serverId,

            orderNumber,
            di,

            cashRegisterNo,
            printedNo,
            printedNoNewFormat,

            shiftId,
            tsHistoried,

            name,

            comment,
            customerId,

            diningOption?.toDomain(),
            merchantId,

            merchantName,
            merchantPublicId,

            customerEmail,
            cashRegisterName,

            null,

            listHistoryPayments.map { it.toDomain(paymentTypesMap) as BelroRioPayment },

            receiptRepository.getHistoryReceipts(
                ArrayConverter.stringToUuids(refundedReceiptsLocalUUIDs).toList()
            ).blockingGet().map { it as OpenReceipt },

            sent,

            lang,

            totalBonusRedeemed,
            totalBonusEarned,

            customerBonusBalance,
            hideMerchantName,

            openReceiptSyncId
        )
    }

    // stored as flat pairs: id, amount
    val optionSums = ArrayConverter.stringToLongs(totalOptionAmountSums, null)
    // Walks the decoded list in pairs. With 5, 300, 9, 120 it sets option 5 to 300 and option 9 to
    // 120. An id with no matching option row is skipped by continue instead of throwing.
    for (i in 0 until optionSums.size step 2) {
        partiallyInitialisedReceipt.optionAmountSums[modifierOptionsMap[optionSums[i]] ?: continue] = optionSums[i + 1]
    }
    // Discount sums use the same pair format, keyed by the discounts rebuilt from setDiscounts.
    val discountSums = ArrayConverter.stringToLongs(totalDiscountAmountSums, null)
    for (i in 0 until discountSums.size step 2) {
        partiallyInitialisedReceipt.discountAmountSums[discountsMap[discountSums[i]] ?: continue] = discountSums[i + 1]
    }
    val taxSums = ArrayConverter.stringToLongs(totalTaxAmountSums, null)
    for (i in 0 until taxSums.size step 2) {
        partiallyInitialisedReceipt.taxAmountSums[taxesMap[taxSums[i]] ?: continue] = taxSums[i + 1]
    }
    // Taxable and tax-base sums are keyed by tax, like tax amounts, and resolve against the same
    // taxesMap.
    val taxableSums = ArrayConverter.stringToLongs(totalTaxableAmountSums, null)
    for (i in 0 until taxableSums.size step 2) {
        partiallyInitialisedReceipt.taxableAmountSums[taxesMap[taxableSums[i]] ?: continue] = taxableSums[i + 1]
    }

    val taxBaseSums = ArrayConverter.stringToLongs(totalTaxBaseAmountSums, null)
    for (i in 0 until taxBaseSums.size step 2) {
        partiallyInitialisedReceipt.taxBaseAmountSums[taxesMap[taxBaseSums[i]] ?: continue] = taxBaseSums[i + 1]
    }
    // tax amounts summed per tax type
    partiallyInitialisedReceipt.taxAmountSumsByType.putAll(
        partiallyInitialisedReceipt.taxAmountSums.toList().groupBy(
            { it.first.type },
            { it.second }
        ).mapValues { it.value.sum() }
    )

    // taxAmountSumsByType has just been derived from the restored tax sums, so it depends on the
    // tax loop running first. For example, two taxes of one type at 100 and 50 give that type 150.
    // The stored totals below are copied as written, not recomputed from the maps.
    partiallyInitialisedReceipt.totalOptionAmountsSum = totalOptionAmountsSum
    partiallyInitialisedReceipt.totalDiscountAmountsSum = totalDiscountAmountsSum
    partiallyInitialisedReceipt.totalTaxAmountsSum = totalTaxAmountsSum
    partiallyInitialisedReceipt.finalAmountWithoutAddedTaxesBonusDiscountsAndOptions = finalAmountWithoutAddedTaxesBonusDiscountsAndOptions

    partiallyInitialisedReceipt.finalAmountWithoutAddedTaxesBonusAndDiscounts = finalAmountWithoutAddedTaxesBonusAndDiscounts
    partiallyInitialisedReceipt.finalAmountWithoutAddedTaxesAndBonus = finalAmountWithoutAddedTaxesAndBonus
    partiallyInitialisedReceipt.finalAmountWithoutAddedTaxes = finalAmountWithoutAddedTaxes
    partiallyInitialisedReceipt.finalAmount = finalAmount

    return partiallyInitialisedReceipt
}
