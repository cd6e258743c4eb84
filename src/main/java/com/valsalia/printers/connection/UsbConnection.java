package com.valsalia.printers.connection;

import android.content.Context;

import com.valsalia.printers.impls.protocols.androidconnectivity.UsbPrinter;

/**
 * A printer on the USB port; the address is "VID-PID" of the device.
 */
public class UsbConnection extends StreamDeviceConnection {

    public UsbConnection(Context context, String address) {
        super(new UsbPrinter(context, address));
    }
}
