/*
 * Passes the flag's current value to updateOrderNumberChanged for ES receipts.
 */
package com.valsalia.domain.interactor.processor

import kotlin.jvm.internal.Ref.BooleanRef

internal suspend fun ReceiptProcessor.updateEsOrderNumber(
    orderNumberChanged: BooleanRef
) {
    updateOrderNumberChanged(orderNumberChanged.element)
}
