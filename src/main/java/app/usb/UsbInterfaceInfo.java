package app.usb;

import java.util.List;

/**
 * Lists a USB interface's endpoints and gives its id.
 */
public interface UsbInterfaceInfo {
  List getEndpoints();

   int getId();
}
