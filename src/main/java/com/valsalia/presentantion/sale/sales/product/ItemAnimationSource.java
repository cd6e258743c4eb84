package com.valsalia.presentantion.sale.sales.product;

import kotlinx.coroutines.flow.Flow;

public interface ItemAnimationSource {
  /**
   * The flow is declared without an element type, so collectors receive untyped values.
   */
  Flow getItemAnimation();
}
