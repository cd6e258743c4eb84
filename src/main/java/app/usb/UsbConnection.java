/*
 * Connection to one USB device: open, claim and release interfaces, run control transfers, and
 * read or write on bulk endpoints. Methods taking a Continuation are Kotlin suspend functions seen
 * from Java.
 */
package app.usb;

import kotlin.coroutines.Continuation;

public interface UsbConnection {
  void claimInterface(UsbInterfaceInfo usbInterface);

  Object open(Continuation continuation);

  void releaseInterface(UsbInterfaceInfo usbInterface);

   int controlTransfer(int requestType, int request, int value, int index, byte[] data, int offset, int length);

   Object bulkRead(UsbEndpointInfo endpointInfo, Continuation continuation);

   Object bulkWrite(UsbEndpointInfo endpointInfo, byte[] data, int length, Continuation continuation);
}
