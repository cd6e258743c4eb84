/*
 * Persisted kitchen category; productCategoryIds holds the category id set joined into one string.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface KitchenCategoryRequery : Persistable {
  val id: Long
  var name: String
  var productCategoryIds: String
}
