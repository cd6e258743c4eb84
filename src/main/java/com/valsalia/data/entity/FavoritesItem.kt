/*
 * Persisted favorites entry that pairs a position key with a product id.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface FavoritesItem : Persistable {
  val position: Int
  var productId: Long
}
