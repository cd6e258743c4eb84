package com.valsalia.data.entity

import wp.d_2
import wp.g_2

/**
 * A custom tab sale item whose discount is always non-null.
 */
interface DiscountCustomTabSaleItemRequery : CustomTabSaleItemRequery, g_2 {
  @get:d_2
  var discount: DiscountRequery
}
