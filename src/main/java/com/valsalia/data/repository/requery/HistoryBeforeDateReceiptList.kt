/*
 * Exposes the tsHistoried property of ReceiptHistoryContainer as an internal reference to a
 * mutable Long property.
 */
package com.valsalia.data.repository.requery

import com.valsalia.data.entity.receipt.history.ReceiptHistoryContainer
import kotlin.reflect.KMutableProperty1

internal val historyBeforeDateReceiptList: KMutableProperty1<ReceiptHistoryContainer, Long> = ReceiptHistoryContainer::tsHistoried
