package com.valsalia.sale.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.WareCategory;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.List;

/**
 * Category filter of the sale and items screens: position 0 is "all items" (no category, null),
 * then the categories of AppState in their order. The list is read from AppState on every call, so
 * notifyDataSetChanged after a sync shows the new categories.
 */
public class CategorySpinnerAdapter extends BaseAdapter {

    protected final LayoutInflater inflater;

    public CategorySpinnerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @SuppressWarnings("unchecked")
    private List<WareCategory> categories() {
        return (List<WareCategory>) (List<?>) AppState.getInstance().getWareCategories();
    }

    @Override
    public int getCount() {
        return categories().size() + 1;
    }

    /** The category at this position, or null for the first ("all items") position. */
    public WareCategory getCategory(int position) {
        return position == 0 ? null : categories().get(position - 1);
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        WareCategory category = getCategory(position);
        return category == null ? -1 : category.getCategoryId();
    }

    /** The text shown for a position: the category name, or "all items" for position 0. */
    protected String getTitle(int position) {
        WareCategory category = getCategory(position);
        return category == null ? ResourceUtils.getString(R.string.all_items) : category.getName();
    }

    /** Layout of the closed spinner's view. */
    protected int getSelectedLayout() {
        return android.R.layout.simple_spinner_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(getSelectedLayout(), position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private View bind(int layout, int position, View convertView, ViewGroup parent) {
        View view = convertView != null && Integer.valueOf(layout).equals(convertView.getTag(R.id.adapter_row_layout))
                ? convertView : inflater.inflate(layout, parent, false);
        view.setTag(R.id.adapter_row_layout, layout);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getTitle(position));
        return view;
    }
}
