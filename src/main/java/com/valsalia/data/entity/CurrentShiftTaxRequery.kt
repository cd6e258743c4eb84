/*
 * Requery persistable model of one tax entry, with a read-only taxId and mutable amounts, name and
 * type.
 */
package com.valsalia.data.entity

import io.requery.Persistable

internal interface CurrentShiftTaxRequery : Persistable {
  val taxId: Long
  var amount: Long
  var name: String
  var value: Long
  var taxableAmount: Long
  var taxBaseAmount: Long
  var type: String
}
