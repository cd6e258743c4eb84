package com.valsalia.presentantion.sale.sales.product

import android.view.View
import kotlinx.coroutines.flow.Flow

interface ItemAnimationSource {
  /**
   * The views of items to animate (e.g. a tile added to the sale).
   */
  val itemAnimation: Flow<View>
}
