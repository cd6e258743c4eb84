package com.valsalia.data.entity

import io.requery.Persistable

interface MerchantRoleRequery : Persistable {
  val id: Long
  /**
   * All permissions are held together in one string.
   */
  var permissions: String
}
