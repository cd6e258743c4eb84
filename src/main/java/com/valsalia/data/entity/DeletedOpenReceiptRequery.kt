/*
 * Persisted record of a deleted open receipt, keyed by syncId, with reason, merchant and
 * timestamp.
 */
package com.valsalia.data.entity

import com.valsalia.domain.model.DeletedOpenReceipt
import io.requery.Persistable

interface DeletedOpenReceiptRequery : Persistable {
  val syncId: Long
  var reason: DeletedOpenReceipt.Reason
  var merchantId: Long
  var timestamp: Long
}
