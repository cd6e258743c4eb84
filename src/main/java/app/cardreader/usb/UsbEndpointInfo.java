package app.cardreader.usb;

import com.torlatro.sdk.feature.cardreader.usb.DataDirection;

/**
 * Platform-neutral endpoint view; the direction can also be UNKNOWN for unrecognised platform
 * values.
 */
public interface UsbEndpointInfo {

    /**
     * Gets the direction of the data flow for this endpoint, such as [DataDirection.IN]
     * (device-to-host) or [DataDirection.OUT] (host-to-device).
     */
    DataDirection getDirection();

    /**
     * Gets the maximum packet size of data that can be sent or received during a single transaction.
     */
    int getMaxPacketSize();
}
