package com.valsalia.data.entity

import wp.g_2

internal interface CurrentShiftTaxRequery : g_2 {
  /**
   * Used as the map key when a shift is rebuilt, so it should be unique per shift.
   */
  val taxId: Long
  var amount: Long
  var name: String
  var value: Long
  var taxableAmount: Long
  var taxBaseAmount: Long
  var type: String
}
