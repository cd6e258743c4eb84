package com.valsalia.sale.adapters;

import com.valsalia.sale.R;

/** The sale screen's list of wares and discounts on a bookmark page (portrait layouts): one row per element. */
public class WaresListAdapter extends WaresGridAdapter {

    @Override
    protected int getItemLayout() {
        return R.layout.sale_ware_list_item;
    }
}
