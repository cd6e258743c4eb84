/*
 * Root callback contract with one detach method, which the receipt callback interfaces inherit.
 */
package com.valsalia.presentantion.sale.sales;

public interface SaleCallbacks {
    void detach();
}
