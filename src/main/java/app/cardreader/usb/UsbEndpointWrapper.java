package app.cardreader.usb;

import android.hardware.usb.UsbEndpoint;

import com.torlatro.sdk.feature.cardreader.usb.DataDirection;

/**
 * A wrapper for the Android SDK's [UsbEndpoint] class.
 *
 * This implementation acts as a bridge between the native Android `UsbEndpoint` object and the
 * [UsbEndpointInfo] interface.
 *
 * @property endpoint The instance of [UsbEndpoint] to wrap.
 */
public final class UsbEndpointWrapper implements UsbEndpointInfo {
    private final UsbEndpoint endpoint;

    public UsbEndpointWrapper(UsbEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    public final UsbEndpoint getEndpoint() {
        return this.endpoint;
    }

    /**
     * Gets the direction of the data flow for this endpoint.
     *
     * It maps the Android SDK's direction constants to [DataDirection].
     */
    @Override
    public DataDirection getDirection() {
        DataDirection direction;
        // 128 and 0 are Android's UsbConstants.USB_DIR_IN and USB_DIR_OUT. Any other value maps to
        // UNKNOWN rather than throwing.
        switch(endpoint.getDirection()) {
            case 128:
                direction = DataDirection.IN;
                break;
            case 0:
                direction = DataDirection.OUT;
                break;
            default:
                direction = DataDirection.UNKNOWN;
                break;
        }
        return direction;
    }

    @Override
    public int getMaxPacketSize() {
        return endpoint.getMaxPacketSize();
    }
}
