package com.valsalia.sale.adapters;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The USB device list with a first row that stands for "no device chosen" (its text set by the screen, e.g.
 * "choose device" or a saved device that is not attached); row i + 1 is device i.
 */
public class UsbDeviceAdapterWithNothingSelected extends BaseAdapter {

    private final UsbDeviceAdapter devices;
    private String nothingSelectedText;

    public UsbDeviceAdapterWithNothingSelected(UsbDeviceAdapter devices, String nothingSelectedText) {
        this.devices = devices;
        this.nothingSelectedText = nothingSelectedText;
        devices.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setNothingSelectedText(String text) {
        nothingSelectedText = text;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : devices.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position == 0 ? -1 : devices.getItemId(position - 1);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position > 0) {
            return devices.getView(position - 1, convertView, parent);
        }
        return nothingRow(android.R.layout.simple_spinner_item, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position > 0) {
            return devices.getDropDownView(position - 1, null, parent);
        }
        return nothingRow(android.R.layout.simple_spinner_dropdown_item, null, parent);
    }

    private View nothingRow(int layout, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(nothingSelectedText);
        return view;
    }
}
