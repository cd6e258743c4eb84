package app.usb;

import java.util.List;

/**
 * Describes a USB device by its interfaces, device, vendor and product ids, and product name.
 */
public interface UsbDeviceInfo {
  List getInterfaces();

   int getDeviceId();

   int getProductId();

   String getProductName();

   int getVendorId();
}
