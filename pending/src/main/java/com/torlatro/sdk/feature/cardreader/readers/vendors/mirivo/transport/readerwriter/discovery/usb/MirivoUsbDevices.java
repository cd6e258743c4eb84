package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.usb;

import java.util.Set;

import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Attached devices are recognised by converting them with toProductId and checking membership in
 * these sets, so matching follows UsbProductId equality.
 */
public abstract class MirivoUsbDevices {

    @NotNull
    private static final Set usbProductIds = SetsKt.setOf(new UsbProductId[]{new UsbProductId(42666, 0, null, 6, null),
            new UsbProductId(42667, 0, null, 6, null), new UsbProductId(42668, 0, null, 6, null),
            new UsbProductId(42669, 0, null, 6, null), new UsbProductId(42670, 0, null, 6, null),
            new UsbProductId(24577, 1027, "PayPal Reader Dock - White"),
            new UsbProductId(24577, 1027, "PayPal Reader Dock - Black"),
            new UsbProductId(24577, 1027, "FT232R USB UART")});
    /**
     * Shares product id 42666 with the first general entry but also carries a product name.
     */
    @NotNull
    private static final Set pinPadProductIds = SetsKt.setOf(new UsbProductId(42666, 0, "PinPad", 2, null));

    @NotNull
    public static final Set getUsbProductIds() {
        return usbProductIds;
    }

    @NotNull
    public static final Set getPinPadProductIds() {
        return pinPadProductIds;
    }

    @NotNull
    public static final UsbProductId toProductId(@NotNull UsbDeviceInfo deviceInfo) {
        return createProductId(deviceInfo);
    }

    /**
     * Takes product id, vendor id and product name from the device, in the order the
     * three-argument UsbProductId constructor expects.
     */
    private static final UsbProductId createProductId(@NotNull UsbDeviceInfo deviceInfo) {
        return new UsbProductId(deviceInfo.getProductId(), deviceInfo.getVendorId(), deviceInfo.getProductName());
    }
}
