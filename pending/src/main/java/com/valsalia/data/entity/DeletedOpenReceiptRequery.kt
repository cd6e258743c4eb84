package com.valsalia.data.entity

import com.valsalia.domain.model.DeletedOpenReceipt
import wp.g_2

interface DeletedOpenReceiptRequery : g_2 {
  /**
   * Read-only on this interface; fillFromDomain assigns it through the entity type.
   */
  val syncId: Long
  var reason: DeletedOpenReceipt.Reason
  var merchantId: Long
  var timestamp: Long
}
