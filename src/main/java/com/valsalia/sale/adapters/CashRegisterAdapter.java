package com.valsalia.sale.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsalia.sale.data.CashRegister;

import java.util.List;

/** The cash registers of the chosen outlet offered at sign-in, by their display names. The list is the presenter's own, read on every call, so notifyDataSetChanged shows its changes. */
public class CashRegisterAdapter extends BaseAdapter {

    private final List<CashRegister> cashRegisters;

    public CashRegisterAdapter(List<CashRegister> cashRegisters) {
        this.cashRegisters = cashRegisters;
    }

    @Override
    public int getCount() {
        return cashRegisters == null ? 0 : cashRegisters.size();
    }

    @Override
    public CashRegister getItem(int position) {
        return cashRegisters.get(position);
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
        CashRegister item = cashRegisters.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getDisplayName());
        return view;
    }
}
