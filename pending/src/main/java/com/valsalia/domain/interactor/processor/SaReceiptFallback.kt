/*
 * Recovers a receipt from a submit error, prepares it, refreshes it, and builds a BelroRio from it
 * with freshly refreshed session credentials. It returns those with unsent events fetched using a
 * limit of Int.MAX_VALUE.
 */
package com.valsalia.domain.interactor.processor

import com.valsalia.domain.interactor.shift.ShiftEvent
import kotlin.jvm.internal.Ref.BooleanRef
import receipt.OpenReceipt
import receipt.BelroRio

internal suspend fun ReceiptProcessor.saReceiptFallback(
    error: Throwable,
    orderNumberChanged: BooleanRef
): Triple<OpenReceipt, BelroRio, List<ShiftEvent>> {
    val recoveredReceipt = recoverFromSubmitError(error)
    val finalReceipt = prepareOpenReceipt(recoveredReceipt)
    // Sets the shared flag to true only when preparation changed the receipt number, so later
    // steps can read the result.
    orderNumberChanged.element = recoveredReceipt.receiptNumber != finalReceipt.receiptNumber
    val refreshedReceipt = refreshOpenReceipt(finalReceipt)
    val latestCredentials = sessionRepository.refreshCredentials()
    val belroRio = createArchiveReceipt(refreshedReceipt, latestCredentials)
    val unsentEvents = unsentEventRepository.getUnsentEvents(Int.MAX_VALUE)
    return Triple(refreshedReceipt, belroRio, unsentEvents)
}
