package com.valsalia.data.entity

import wp.g_2

interface DiscountRequery : g_2 {
  val id: Long
  var permanentId: Long
  var name: String
  var calculationType: String
  var value: Long
  var limitedAccess: Boolean
  var type: String
}
