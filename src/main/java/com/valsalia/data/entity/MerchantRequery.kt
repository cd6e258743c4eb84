/*
 * Persisted merchant account with a many-to-one role link; disabledHints holds names of
 * Merchant.DisabledHint constants.
 */
package com.valsalia.data.entity

import io.requery.ManyToOne
import io.requery.Persistable

interface MerchantRequery : Persistable {
  val id: Long
  var name: String?
  var pin: String?
  var email: String
  var isOwner: Boolean
  @get:ManyToOne var role: MerchantRoleRequery

  var disabledHints: ArrayList<String>
  var publicId: String?
  var storeAccess: Boolean
}
