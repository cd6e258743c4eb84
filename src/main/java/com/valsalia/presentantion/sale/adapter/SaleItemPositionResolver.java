/*
 * Maps an ItemSource to an int position chosen by the implementer.
 */
package com.valsalia.presentantion.sale.adapter;

import com.valsalia.domain.ItemSource;

public interface SaleItemPositionResolver {
    int resolvePosition(ItemSource item);
}
