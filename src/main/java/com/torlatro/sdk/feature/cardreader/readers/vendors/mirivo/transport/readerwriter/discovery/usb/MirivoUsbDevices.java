package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.usb;

import java.util.Set;

import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Attached devices are recognised by converting them with toProductId and checking membership in
 * these sets, so matching follows SupportedUsbDevice equality.
 */
public abstract class MirivoUsbDevices {

    @NotNull
    private static final Set usbProductIds = SetsKt.setOf(new SupportedUsbDevice[]{new SupportedUsbDevice(42666),
            new SupportedUsbDevice(42667), new SupportedUsbDevice(42668),
            new SupportedUsbDevice(42669), new SupportedUsbDevice(42670),
            new SupportedUsbDevice(24577, 1027, "PayPal Reader Dock - White"),
            new SupportedUsbDevice(24577, 1027, "PayPal Reader Dock - Black"),
            new SupportedUsbDevice(24577, 1027, "FT232R USB UART")});
    /**
     * Shares product id 42666 with the first general entry but also carries a product name.
     */
    @NotNull
    private static final Set pinPadProductIds = SetsKt.setOf(new SupportedUsbDevice(42666, 10793, "PinPad"));

    @NotNull
    public static final Set getUsbProductIds() {
        return usbProductIds;
    }

    @NotNull
    public static final Set getPinPadProductIds() {
        return pinPadProductIds;
    }

    @NotNull
    public static final SupportedUsbDevice toProductId(@NotNull UsbDeviceInfo deviceInfo) {
        return createProductId(deviceInfo);
    }

    /**
     * Takes product id, vendor id and product name from the device, in the order the
     * three-argument SupportedUsbDevice constructor expects.
     */
    private static final SupportedUsbDevice createProductId(@NotNull UsbDeviceInfo deviceInfo) {
        return new SupportedUsbDevice(deviceInfo.getProductId(), deviceInfo.getVendorId(), deviceInfo.getProductName());
    }
}
