/*
 * Passes the flag's current value to updateOrderNumberChanged for SA receipts.
 */
package com.valsalia.domain.interactor.processor

import kotlin.jvm.internal.Ref.BooleanRef

internal suspend fun ReceiptProcessor.updateSaOrderNumber(
    orderNumberChanged: BooleanRef
) {
    updateOrderNumberChanged(orderNumberChanged.element)
}
