/*
 * Entry point for USB access: lists devices, checks permission, opens connections, exposes an
 * event SharedFlow and a Channel queue, and closes.
 */
package app.usb;

import java.util.List;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.SharedFlow;

public interface UsbDispatcher {
  SharedFlow getEvents();

  void close();

  Channel getQueue();

  List getDevices();

  boolean hasPermission(UsbDeviceInfo device);

  UsbConnection openConnection(UsbDeviceInfo device);
}
