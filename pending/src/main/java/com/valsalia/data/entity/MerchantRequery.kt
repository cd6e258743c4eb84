package com.valsalia.data.entity

import wp.d_2
import wp.g_2

interface MerchantRequery : g_2 {
  val id: Long
  var name: String?
  var pin: String?
  var email: String
  var isOwner: Boolean
  @get:d_2 var role: MerchantRoleRequery

  var disabledHints: ArrayList<String>
  var publicId: String?
  var storeAccess: Boolean
}
