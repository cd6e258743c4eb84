package app.cardreader.usb;

import java.util.List;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.SharedFlow;

/**
 * Represents a USB communication session with the card reader.
 */
public interface UsbSession {

    /**
     * The element types of the device list, response channel and event flow are undeclared;
     * implementations determine them.
     */
    public abstract List getDevices();

    public abstract Channel getResponseChannel();

    public abstract SharedFlow getEventFlow();

    /**
     * Checks if this session is capable of handling a given device.
     */
    boolean canHandle(UsbDeviceInfo device);

    /**
     * Opens a communication transport for a specific device within this session.
     */
    UsbTransport openTransport(UsbDeviceInfo device);

    /**
     * Disconnects this session.
     */
    void disconnect();
}
