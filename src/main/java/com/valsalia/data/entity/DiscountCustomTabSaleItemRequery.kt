/*
 * Custom tab sale item that links many-to-one to a persisted discount.
 */
package com.valsalia.data.entity

import io.requery.ManyToOne
import io.requery.Persistable

interface DiscountCustomTabSaleItemRequery : CustomTabSaleItemRequery, Persistable {
  @get:ManyToOne
  var discount: DiscountRequery
}
