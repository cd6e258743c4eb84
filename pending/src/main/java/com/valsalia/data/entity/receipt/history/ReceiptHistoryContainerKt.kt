@file:JvmName("ReceiptHistoryContainerKt")

package com.valsalia.data.entity.receipt.history

import receipt.ReceiptFromOpenReceipt
import receipt.ReceiptWithPayments
import receipt.RefundReceipt

/**
 * Overwrites every ReceiptHistoryContainer field from the domain receipt.
 */
fun ReceiptHistoryContainerEntity.fillFromDomain(receipt: ReceiptWithPayments) {
    setLocalUUID(receipt.id)
    serverId = receipt.number
    sent = receipt.isFinalized
    cashRegisterNo = receipt.guestCount
    printedNo = receipt.sequence
    customerId = receipt.customerId
    tsHistoried = receipt.timeMillis
    // Both refs become null for other receipt types, clearing values left by an earlier fill.
    openReceiptRef = (receipt as? ReceiptFromOpenReceipt)?.openReceiptRef
    parentBelroRioLocalUUID = (receipt as? RefundReceipt)?.parentUuid
    this.receipt = ReceiptHistoryEntity.createFrom(receipt)
}
