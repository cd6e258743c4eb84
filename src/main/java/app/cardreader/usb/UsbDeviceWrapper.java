package app.cardreader.usb;

import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

/**
 * A wrapper for the Android SDK's [UsbDevice] class.
 *
 * This implementation acts as a bridge between the native Android `UsbDevice` object and the
 * [UsbDeviceInfo] interface.
 *
 * @property device The instance of [UsbDevice] to wrap.
 */
public final class UsbDeviceWrapper implements UsbDeviceInfo {
    private final UsbDevice device;

    public UsbDeviceWrapper(UsbDevice device) {
        this.device = device;
    }

    public final UsbDevice getDevice() {
        return this.device;
    }

    @Override
    public int getDeviceId() {
        return device.getDeviceId();
    }

    @Override
    public int getVendorId() {
        return device.getVendorId();
    }

    @Override
    public int getProductId() {
        return device.getProductId();
    }

    /**
     * Gets the product name, or an empty string if the device reports none.
     */
    @Override
    public String getProductName() {
        // Android may report no product name; it is normalised to an empty string, so callers
        // never receive null.
        String productName = device.getProductName();
        if (productName == null) {
            productName = "";
        }

        return productName;
    }

    /**
     * Gets a list of interfaces exposed by this device, wrapped in [UsbInterfaceWrapper].
     */
    @Override
    public List getInterfaces() {
        // Indices run from 0 up to getInterfaceCount(), exclusive; no interfaces gives an empty
        // list. Each call builds new wrappers.
        Iterable range = RangesKt.until(0, device.getInterfaceCount());
        // An IntRange is not a Collection, so the initial capacity is the default 10; the list
        // grows as needed.
        ArrayList interfaces = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while(iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            interfaces.add(new UsbInterfaceWrapper(device.getInterface(index)));
        }
        return interfaces;
    }
}
