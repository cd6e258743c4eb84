/*
 * Maps deleted open receipt records between the domain DeletedOpenReceipt and its entity field by
 * field; fillFromDomain returns the same entity so calls can be chained.
 */
@file:JvmName("DeletedOpenReceiptRequeryKt")

package com.valsalia.data.entity

import com.valsalia.domain.model.DeletedOpenReceipt

public fun DeletedOpenReceiptRequeryEntity.fillFromDomain(
    o: DeletedOpenReceipt
): DeletedOpenReceiptRequeryEntity = this.apply {
  setSyncId(o.syncId)
  reason = o.reason
  merchantId = o.merchantId
  timestamp = o.timestamp
}

public fun DeletedOpenReceiptRequery.toDomain(): DeletedOpenReceipt = DeletedOpenReceipt(
    syncId = syncId, reason = reason, merchantId = merchantId, timestamp = timestamp)
