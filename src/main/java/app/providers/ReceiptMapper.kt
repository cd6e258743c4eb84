/*
 * Builds a list row from an open receipt; a null merchant name falls back to the receipt's cashier
 * name.
 */
package app.providers

import receipt.OpenReceipt

fun OpenReceipt.toReceiptListModel(merchantName: String?, currentTime: Long) : OpenReceiptListModel =
    OpenReceiptListModel(
        localUUID = localUUID,
        syncId = createdAt,
        tsSaved = sequenceNumber,
        name = name,
        comment = comment,
        finalAmount = calculation.finalAmount,
        merchantName = merchantName ?: cashierName,

        currentTime = currentTime,
    )
