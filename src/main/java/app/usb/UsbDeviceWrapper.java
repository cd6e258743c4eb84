/*
 * Adapts Android's UsbDevice to UsbDeviceInfo. It forwards the id getters, substitutes an empty
 * product name for null, and lists interfaces as UsbInterfaceWrapper objects built on demand,
 * which in turn list their endpoints as wrappers.
 */
package app.usb;

import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

public final class UsbDeviceWrapper implements UsbDeviceInfo {
  private final UsbDevice device;

  public UsbDeviceWrapper(UsbDevice device) {
    super();
    this.device = device;
  }

  @Override
  public List getInterfaces() {
    // The range is 0 until getInterfaceCount(), with the upper end exclusive. A count of 2 yields
    // indices 0 and 1, and therefore two wrappers.
    Iterable indices = RangesKt.until(0, this.device.getInterfaceCount());
    // Presizes the list to the range size, or 10 if the size were unknown.
    ArrayList interfaces = new ArrayList(
        CollectionsKt.collectionSizeOrDefault(indices, 10));

    Iterator iterator = indices.iterator();
    while (iterator.hasNext()) {
      int index = ((IntIterator) iterator).nextInt();
      // New wrappers are built on every call; none are cached between calls.
      interfaces.add(new UsbInterfaceWrapper(this.device.getInterface(index)));
    }

    return interfaces;
  }

  public final UsbDevice getDevice() {
    return this.device;
  }

  @Override
  public int getDeviceId() {
    return this.device.getDeviceId();
  }

  @Override
  public int getProductId() {
    return this.device.getProductId();
  }

  @Override
  public String getProductName() {
    String result = this.device.getProductName();
    // Android may report no product name, so null becomes "" and callers never receive null.
    if (result == null) {
      result = "";
    }

    return result;
  }

  @Override
  public int getVendorId() {
    return this.device.getVendorId();
  }
}
