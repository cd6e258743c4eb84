/*
 * Persisted discount; calculationType and type hold enum constant names of the domain Discount.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface DiscountRequery : Persistable {
  val id: Long
  var permanentId: Long
  var name: String
  var calculationType: String
  var value: Long
  var limitedAccess: Boolean
  var type: String
}
