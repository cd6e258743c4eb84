package app.cardreader.usb;

import java.util.List;

/**
 * Platform-neutral view of one USB interface and its endpoints.
 */
public interface UsbInterfaceInfo {

    /**
     * Gets a list of [UsbEndpointInfo] for all endpoints on this interface.
     */
    List getEndpoints();

    /**
     * Gets the identifier of this interface.
     */
    int getId();
}
