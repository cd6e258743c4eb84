/*
 * Base for the three sale listeners, which all inherit release().
 */
package com.valsalia.presentantion.sale.sales;

public interface SaleScreenListener {
  void release();
}
