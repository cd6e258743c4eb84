/*
 * Finishes an archive receipt in two steps, in this order: it prepares the receipt's items, then
 * applies the payment system using the open receipt and printer task.
 */
package com.valsalia.domain.interactor.processor

import app.receipt.calc.ReceiptPrinter
import receipt.ArchiveReceipt
import receipt.OpenReceipt

internal suspend fun ReceiptProcessor.finishProcessingReceiptAsArchiveWithPrintingTasks(
    archiveReceipt: ArchiveReceipt,
    openReceipt: OpenReceipt,
    printerTask: ReceiptPrinter,
) {
    prepareItems(archiveReceipt)
    applyPaymentSystem(archiveReceipt, openReceipt, printerTask)
}
