/*
 * Copies a domain receipt into a history container entity, field by field. Both reference fields
 * depend on the receipt's concrete type.
 */
@file:JvmName("ReceiptHistoryContainerKt")

package com.valsalia.data.entity.receipt.history

import receipt.BelroRio
import receipt.ReceiptWithPayments
import receipt.RefundReceipt

fun ReceiptHistoryContainerEntity.fillFromDomain(receipt: ReceiptWithPayments) {
    setLocalUUID(receipt.localUUID)
    serverId = receipt.id
    sent = receipt.prepaid
    cashRegisterNo = receipt.ordinal
    printedNo = receipt.number
    customerId = receipt.customerId
    tsHistoried = receipt.timeMillis
    // Only BelroRio receipts carry a parent UUID; any other receipt sets this to null.
    openReceiptRef = (receipt as? BelroRio)?.parentUuid
    // Only refund receipts keep a parent BelroRio link; for all others it is cleared to null.
    parentBelroRioLocalUUID = (receipt as? RefundReceipt)?.parentBelroRioLocalUUID
    // The receipt body becomes a new history entity built from the domain receipt.
    this.receipt = ReceiptHistoryEntity.createFrom(receipt)
}
