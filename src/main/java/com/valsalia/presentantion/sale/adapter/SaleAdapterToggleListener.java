/*
 * Callback taking one boolean checked state and returning nothing.
 */
package com.valsalia.presentantion.sale.adapter;

public interface SaleAdapterToggleListener {
    void setChecked(boolean isChecked);
}
