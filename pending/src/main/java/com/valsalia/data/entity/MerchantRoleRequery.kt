package com.valsalia.data.entity

import wp.g_2

interface MerchantRoleRequery : g_2 {
  val id: Long
  /**
   * All permissions are held together in one string.
   */
  var permissions: String
}
