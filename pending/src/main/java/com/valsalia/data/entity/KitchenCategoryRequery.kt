package com.valsalia.data.entity

import wp.g_2

interface KitchenCategoryRequery : g_2 {
  val id: Long
  var name: String
  /**
   * Category ids are packed into one string by IdLists.joinIds.
   */
  var productCategoryIds: String
}
