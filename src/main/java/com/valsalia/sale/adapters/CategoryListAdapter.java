package com.valsalia.sale.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.WareCategory;

import java.util.List;

/**
 * The categories in the sale screen's right drawer (portrait layouts); a click hands the WareCategory to the screen.
 * The list is read from AppState on every call, so notifyDataSetChanged after a sync shows the new categories.
 */
public class CategoryListAdapter extends BaseAdapter {

    @SuppressWarnings("unchecked")
    private List<WareCategory> categories() {
        return (List<WareCategory>) (List<?>) AppState.getInstance().getWareCategories();
    }

    @Override
    public int getCount() {
        return categories().size();
    }

    @Override
    public WareCategory getItem(int position) {
        return categories().get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getCategoryId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getName());
        return view;
    }
}
