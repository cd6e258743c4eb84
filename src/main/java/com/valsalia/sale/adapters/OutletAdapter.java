package com.valsalia.sale.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsalia.sale.data.Outlet;

import java.util.List;

/** The outlets of the owner offered at sign-in, by name. The list is the presenter's own, read on every call, so notifyDataSetChanged shows its changes. */
public class OutletAdapter extends BaseAdapter {

    private final List<Outlet> outlets;

    public OutletAdapter(List<Outlet> outlets) {
        this.outlets = outlets;
    }

    @Override
    public int getCount() {
        return outlets == null ? 0 : outlets.size();
    }

    @Override
    public Outlet getItem(int position) {
        return outlets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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
        Outlet item = outlets.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.name);
        return view;
    }
}
