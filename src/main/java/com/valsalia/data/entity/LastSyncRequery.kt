/*
 * Persisted sync bookkeeping, with one timestamp per synced data kind plus a string cursor for
 * open receipts.
 */
package com.valsalia.data.entity

import kotlin.DeprecationLevel
import io.requery.Persistable

interface LastSyncRequery : Persistable {
  val id: Long
  /**
   * Deprecated at ERROR level, so Kotlin code that references it fails to compile; the annotation
   * names openReceiptCursor as the replacement.
   */
  @Deprecated("Use openReceiptCursor instead", level = DeprecationLevel.ERROR)
  var tsLastSyncOpenReceipt: Long
  var tsLastSyncProduct: Long
  var tsLastSyncCustomer: Long
  var tsLastSyncTab: Long
  var tsLastOutdateInfo: Long
  var tsLastDiningOption: Long
  var tsLastProductStock: Long
  var tsLastFavorites: Long
  var openReceiptCursor: String?
  var tsLastFromArchiveReceipt: Long
  var tsRefreshedAtArchiveReceipt: Long
}
