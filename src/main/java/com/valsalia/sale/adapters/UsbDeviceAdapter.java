package com.valsalia.sale.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The USB devices attached now, for a USB printer. A device is saved by its address "vendorId-productId"; the
 * list follows devices being attached and detached, and tells the listener whether any is there.
 */
public class UsbDeviceAdapter extends BaseAdapter {

    public interface OnDevicesChangedListener {
        void onDevicesChanged(boolean hasDevices);
    }

    private final UsbManager usbManager;
    private final OnDevicesChangedListener listener;
    private final List<UsbDevice> devices = new ArrayList<>();

    public UsbDeviceAdapter(Context context, OnDevicesChangedListener listener) {
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.listener = listener;
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refresh();
            }
        }, filter);
        reloadDevices();
    }

    /** The saved address of a device. */
    public static String getAddress(UsbDevice device) {
        return device.getVendorId() + "-" + device.getProductId();
    }

    /** How a saved address is shown when its device is not attached. */
    public static String getDisplayName(String address) {
        return "USB " + address;
    }

    public UsbDevice getDevice(int position) {
        return devices.get(position);
    }

    /** The row of the attached device with this address, or -1. */
    public int indexOfAddress(String address) {
        for (int i = 0; i < devices.size(); i++) {
            if (getAddress(devices.get(i)).equals(address)) {
                return i;
            }
        }
        return -1;
    }

    private void reloadDevices() {
        devices.clear();
        if (usbManager != null && usbManager.getDeviceList() != null) {
            devices.addAll(usbManager.getDeviceList().values());
        }
    }

    private void refresh() {
        reloadDevices();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDevicesChanged(!devices.isEmpty());
        }
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public UsbDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return devices.get(position).getDeviceId();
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
        UsbDevice device = devices.get(position);
        String name = device.getProductName();
        ((TextView) view.findViewById(android.R.id.text1)).setText(name != null && !name.isEmpty()
                ? name + " (" + getAddress(device) + ")" : getDisplayName(getAddress(device)));
        return view;
    }
}
