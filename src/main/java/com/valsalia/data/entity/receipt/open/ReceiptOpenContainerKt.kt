@file:JvmName("ReceiptOpenContainerKt")

package com.valsalia.data.entity.receipt.open

import receipt.OpenReceipt

// Copies the domain receipt's identity, sync state and content into this container.
fun ReceiptOpenContainerEntity.fillFromDomain(
    receipt: OpenReceipt, isModified: Boolean
) {
    setLocalUUID(receipt.localUUID)
    syncId = receipt.createdAt
    tsSaved = receipt.sequenceNumber
    // The same isModified flag goes to the container and the rebuilt entity, keeping both
    // consistent.
    this.isModified = isModified
    this.receipt = ReceiptOpenEntity.createFrom(receipt, isModified)
}
