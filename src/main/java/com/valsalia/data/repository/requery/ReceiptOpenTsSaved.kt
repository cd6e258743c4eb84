/*
 * Exposes the tsSaved property of ReceiptOpenContainerEntity as an internal reference to a mutable
 * Long property.
 */
package com.valsalia.data.repository.requery

import com.valsalia.data.entity.receipt.open.ReceiptOpenContainerEntity
import kotlin.reflect.KMutableProperty1

internal val receiptOpenTsSaved: KMutableProperty1<ReceiptOpenContainerEntity, Long> = ReceiptOpenContainerEntity::tsSaved
