package com.valsalia.data.entity

import wp.g_2

interface FavoritesItem : g_2 {
  /**
   * position is read-only here; only productId can be reassigned.
   */
  val position: Int
  var productId: Long
}
