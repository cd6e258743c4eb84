package app.cardreader.usb;

import kotlin.coroutines.Continuation;

/**
 * Defines a contract for USB communication with a card reader device.
 * This interface abstracts the underlying platform-specific USB APIs to provide
 * a common set of operations for control, reading, and writing data.
 */
public interface UsbTransport {

    /**
     * Waits for the USB device to be ready for communication.
     */

    Object awaitConnection(Continuation<? super kotlin.Unit> continuation);

    /**
     * Claims a specific interface of the device.
     *
     * @param usbInterface The interface to claim.
     */

    void claimInterface(UsbInterfaceInfo usbInterface);

    /**
     * Releases a previously claimed interface.
     *
     * @param usbInterface The interface to release.
     */

    void releaseInterface(UsbInterfaceInfo usbInterface);

    /**
     * Performs a control transfer to the device, used for configuration and control commands.
     *
     * @param requestType   The bmRequestType field of the setup packet.
     * @param request       The bRequest field of the setup packet.
     * @param value         The wValue field of the setup packet.
     * @param index         The wIndex field of the setup packet.
     * @param buffer        The data buffer for the data phase of the transaction.
     * @param start         The start position within the buffer.
     * @param length        The number of bytes to transfer.
     * @return The result of the transfer.
     */

    int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int start, int length);

    /**
     * Reads a message from a specific endpoint.
     *
     * @param endpoint The endpoint to read from.
     * @return The message read from the device.
     */

    Object readFromEndpoint(UsbEndpointInfo endpoint, Continuation<? super byte[]> continuation);

    /**
     * Writes a message to a specific endpoint.
     *
     * @param endpoint The endpoint to write to.
     * @param data     The byte array containing the data to send.
     * @param timeoutMillis The maximum time to wait for the transfer to complete, in milliseconds.
     * @return The result of the transfer.
     */

    Object writeToEndpoint(UsbEndpointInfo endpoint, byte[] data, int timeoutMillis, Continuation<? super Integer> continuation);
}
