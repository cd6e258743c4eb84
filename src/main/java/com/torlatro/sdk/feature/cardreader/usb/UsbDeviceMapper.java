/*
 * Converts a wrapped USB device into a UsbDeviceInfo, copying its ids and product name and
 * classifying it by its vendor and product id pair.
 */
package com.torlatro.sdk.feature.cardreader.usb;

import app.cardreader.usb.UsbDeviceWrapper;

abstract public class UsbDeviceMapper {
    final private static UsbDeviceType resolveDeviceType(UsbDeviceWrapper device) {
        int vendorId = device.getVendorId();
        int productId = device.getProductId();

        // FTDI vendor id with the FT232R product id
        UsbDeviceType deviceType;
        // Both ids must match; any other pair, including the same vendor with a different product,
        // maps to Default.
        if (vendorId == 1027 && productId == 24577) {
            deviceType = UsbDeviceType.FT232R;
        } else {
            deviceType = UsbDeviceType.Default;
        }

        return deviceType;
    }

    final public static UsbDeviceInfo toUsbDevice(UsbDeviceWrapper device) {
        return new UsbDeviceInfo(
                device.getDeviceId(),
                device.getVendorId(),
                device.getProductId(),
                device.getProductName(),
                resolveDeviceType(device)
        );
    }
}
