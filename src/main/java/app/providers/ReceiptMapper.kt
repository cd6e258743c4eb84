package app.providers

import receipt.OpenReceipt

/**
 * syncId holds the ticket's sequenceNumber (the id the open-ticket cases take) and tsSaved its
 * createdAt (the list shows the time since then); a null merchantName falls back to cashierName.
 */
fun OpenReceipt.toReceiptListModel(merchantName: String?, currentTime: Long) : OpenReceiptListModel =
    OpenReceiptListModel(
        localUUID = localUUID,
        syncId = sequenceNumber,
        tsSaved = createdAt,
        name = name,
        comment = comment,
        finalAmount = calculation.finalAmount,
        merchantName = merchantName ?: cashierName,

        currentTime = currentTime,
    )
