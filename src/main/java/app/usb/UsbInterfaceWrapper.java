/*
 * Adapts Android's UsbInterface to UsbInterfaceInfo, listing its endpoints as UsbEndpointWrapper
 * objects and forwarding its id.
 */
package app.usb;

import android.hardware.usb.UsbInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

public final class UsbInterfaceWrapper implements UsbInterfaceInfo {
  private final UsbInterface usbInterface;

  public UsbInterfaceWrapper(UsbInterface usbInterface) {
    super();
    this.usbInterface = usbInterface;
  }

  @Override
  public List getEndpoints() {
    // The range is 0 until getEndpointCount(), with the upper end exclusive. Three endpoints give
    // indices 0, 1 and 2.
    Iterable indices = RangesKt.until(0, this.usbInterface.getEndpointCount());
    // Presizes the list to the range size, or 10 if the size were unknown.
    ArrayList endpoints = new ArrayList(
        CollectionsKt.collectionSizeOrDefault(indices, 10));

    Iterator iterator = indices.iterator();
    while (iterator.hasNext()) {
      int index = ((IntIterator) iterator).nextInt();
      // Builds fresh wrappers on each call; callers that need stable identity must keep the
      // returned list.
      endpoints.add(new UsbEndpointWrapper(this.usbInterface.getEndpoint(index)));
    }

    return endpoints;
  }

  public final UsbInterface getUsbInterface() {
    return this.usbInterface;
  }

  @Override
  public int getId() {
    return this.usbInterface.getId();
  }
}
