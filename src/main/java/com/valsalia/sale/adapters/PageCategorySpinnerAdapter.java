package com.valsalia.sale.adapters;

import android.content.Context;

/** The category filter as it stands above the goods list of the items screen on narrow screens. */
public class PageCategorySpinnerAdapter extends CategorySpinnerAdapter {

    public PageCategorySpinnerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getSelectedLayout() {
        return android.R.layout.simple_list_item_1;
    }
}
