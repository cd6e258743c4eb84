package app.cardreader.usb;

import android.hardware.usb.UsbInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

/**
 * A wrapper for the Android SDK's [UsbInterface] class.
 *
 * This implementation acts as a bridge between the native Android `UsbInterface` object and the
 * [UsbInterfaceInfo] interface.
 *
 * @property usbInterface The instance of [UsbInterface] to wrap.
 */
public final class UsbInterfaceWrapper implements UsbInterfaceInfo {
    private final UsbInterface usbInterface;

    public UsbInterfaceWrapper(UsbInterface usbInterface) {
        this.usbInterface = usbInterface;
    }

    public final UsbInterface getUsbInterface() {
        return this.usbInterface;
    }

    /**
     * Gets a list of endpoints on this interface, wrapped in [UsbEndpointWrapper].
     */
    @Override
    public List getEndpoints() {
        // Indices run from 0 up to getEndpointCount(), exclusive; no endpoints gives an empty
        // list. Each call builds fresh wrappers.
        Iterable range = RangesKt.until(0, usbInterface.getEndpointCount());
        // IntRange is not a Collection, so the capacity starts at the default 10.
        ArrayList endpoints = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while(iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            endpoints.add(new UsbEndpointWrapper(usbInterface.getEndpoint(index)));
        }
        return endpoints;
    }

    @Override
    public int getId() {
        return usbInterface.getId();
    }
}
