package com.valsalia.sale.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.data.WareCategory;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.List;

/**
 * The category spinner of the ware editor. A null entry is "no category", one with id -1 "create category". Categories are found by id, so an
 * equal copy of a category (e.g. one passed in the screen's arguments) finds its row.
 */
public class WareCategoryAdapter extends BaseAdapter {

    private final List<WareCategory> categories;

    public WareCategoryAdapter(List<WareCategory> categories) {
        this.categories = categories;
    }

    /** The row of the category with this one's id (null finds the null row), or -1. */
    public int findPosition(WareCategory category) {
        for (int i = 0; i < categories.size(); i++) {
            WareCategory c = categories.get(i);
            if (c == null ? category == null : category != null && c.getCategoryId() == category.getCategoryId()) {
                return i;
            }
        }
        return -1;
    }

    /** Adds a category the list did not hold (e.g. one just created). */
    public void addCategory(WareCategory category) {
        categories.add(category);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public WareCategory getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        WareCategory category = categories.get(position);
        return category == null ? -1 : category.getCategoryId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(android.R.layout.simple_spinner_dropdown_item, position, null, parent);
    }

    private View bind(int layout, int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        WareCategory category = categories.get(position);
        // null is "no category"; the entry with id -1 opens the new category screen
        ((TextView) view.findViewById(android.R.id.text1)).setText(category == null
                ? ResourceUtils.getString(R.string.without_category)
                : category.getCategoryId() == -1 ? ResourceUtils.getString(R.string.create_category) : category.getName());
        return view;
    }
}
