package app.usb;

import com.torlatro.sdk.feature.cardreader.usb.DataDirection;

/**
 * Reports a USB endpoint's data direction and maximum packet size.
 */
public interface UsbEndpointInfo {
  DataDirection getDataDirection();

   int getMaxPacketSize();
}
