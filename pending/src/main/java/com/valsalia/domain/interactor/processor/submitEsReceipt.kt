/*
 * Forwards idemKey, the archive receipt and shift events unchanged to receiptRemote.submit,
 * returning whatever it returns.
 */
package com.valsalia.domain.interactor.processor

import com.valsalia.domain.interactor.shift.ShiftEvent
import receipt.ArchiveReceipt

internal suspend fun ReceiptProcessor.submitEsReceipt(
    idemKey: String,
    archiveReceipt: ArchiveReceipt,
    shiftEvents: List<ShiftEvent>,
) = receiptRemote.submit(idemKey, archiveReceipt, shiftEvents)
