package app.bluetooth;

import app.scanner.ConnectedSession;
import app.scanner.OutboundSession;

/**
 * Session that can be driven both ways and receives integer state changes.
 */
public interface ClassicCharacteristic extends ConnectedSession, OutboundSession {
    void onStateChanged(int state);
}
