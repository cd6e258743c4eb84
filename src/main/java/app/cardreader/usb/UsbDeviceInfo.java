package app.cardreader.usb;

import java.util.List;

/**
 * Platform-neutral view of a USB device, so callers can depend on it instead of Android's
 * UsbDevice.
 */
public interface UsbDeviceInfo {

    /**
     * Gets the identifier for this device.
     */
    int getDeviceId();

    /**
     * Gets the vendor identifier for this device.
     */
    int getVendorId();

    /**
     * Gets the product identifier for this device.
     */
    int getProductId();

    /**
     * Gets the human-readable name of the device.
     */
    String getProductName();

    /**
     * Gets a list of the device's communication interfaces.
     */
    List getInterfaces();
}
