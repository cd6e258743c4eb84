package com.valsalia.domain.interactor.processor

import com.valsalia.domain.interactor.shift.ShiftEvent
import com.valsalia.domain.remote.ReceiptRemote.ReceiptRemoteResult
import app.receipt.Receipt2

/** Отправка архивного чека в remote. */
internal suspend fun ReceiptProcessor.submitArchiveReceipt(
    idemKey: String,
    archiveReceipt: Receipt2,
    shiftEvents: List<ShiftEvent>,
): ReceiptRemoteResult = receiptRemote.sendArchiveReceipt(idemKey, archiveReceipt, shiftEvents)
