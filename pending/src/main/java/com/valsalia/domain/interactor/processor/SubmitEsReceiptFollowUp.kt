/*
 * Completes an ES submission by passing the receipt, its BelroRio and the remote response to
 * handleEsSubmitSuccess, with the flag read as a plain Boolean.
 */
package com.valsalia.domain.interactor.processor

import com.valsalia.domain.remote.ReceiptRemote
import kotlin.jvm.internal.Ref.BooleanRef
import receipt.OpenReceipt
import receipt.BelroRio

internal suspend fun ReceiptProcessor.submitEsReceiptFollowUp(
    receiptToSubmit: OpenReceipt,
    archiveReceipt: BelroRio,
    remoteResult: ReceiptRemote.SubmitEsResponse?,
    orderNumberChanged: BooleanRef
): ReceiptRemote.SubmitEsResponse {
    return handleEsSubmitSuccess(
        receiptToSubmit,
        archiveReceipt,
        remoteResult!!,
        orderNumberChanged = orderNumberChanged.element
    )
}
