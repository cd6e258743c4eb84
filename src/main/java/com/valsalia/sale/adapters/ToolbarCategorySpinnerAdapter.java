package com.valsalia.sale.adapters;

import android.content.Context;

import com.valsalia.sale.R;

/** The category filter as it stands in the items screen's toolbar on wide screens. */
public class ToolbarCategorySpinnerAdapter extends CategorySpinnerAdapter {

    public ToolbarCategorySpinnerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getSelectedLayout() {
        return R.layout.toolbar_spinner_item;
    }
}
