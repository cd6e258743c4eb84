package com.valsalia.domain.interactor.processor

import com.valsalia.domain.interactor.shift.ShiftEvent
import com.valsalia.domain.remote.ReceiptRemote.ReceiptRemoteResult
import receipt.BelroRio

/** Отправка архивного чека в remote. */
internal suspend fun ReceiptProcessor.submitArchiveReceipt(
    idemKey: String,
    archiveReceipt: BelroRio,
    shiftEvents: List<ShiftEvent>,
): ReceiptRemoteResult = receiptRemote.sendArchiveReceipt(idemKey, archiveReceipt, shiftEvents)
