/*
 * Exposes the one View that an implementer holds.
 */
package com.valsalia.presentantion.sale.adapter;

import android.view.View;

public interface SaleItemViewHolder {
    View getView();
}
