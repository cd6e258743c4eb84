/*
 * Adapts Android's UsbEndpoint to UsbEndpointInfo by translating its direction constant into the
 * SDK's DataDirection and forwarding the packet size.
 */
package app.usb;

import android.hardware.usb.UsbEndpoint;

import com.torlatro.sdk.feature.cardreader.usb.DataDirection;

public final class UsbEndpointWrapper implements UsbEndpointInfo {
  private final UsbEndpoint endpoint;

  public UsbEndpointWrapper(UsbEndpoint endpoint) {
    super();
    this.endpoint = endpoint;
  }

  @Override
  public DataDirection getDataDirection() {
    int direction = this.endpoint.getDirection();
    DataDirection dataDirection;

    // Android reports OUT as 0 and IN as 128 (0x80, the direction bit of the endpoint address).
    // Any other value becomes UNKNOWN.
    switch (direction) {
      case 0:
        dataDirection = DataDirection.OUT;
        break;
      case 128:
        dataDirection = DataDirection.IN;
        break;
      default:
        dataDirection = DataDirection.UNKNOWN;
    }

    return dataDirection;
  }

  @Override
  public int getMaxPacketSize() {
    return this.endpoint.getMaxPacketSize();
  }

  public final UsbEndpoint getEndpoint() {
    return this.endpoint;
  }
}
