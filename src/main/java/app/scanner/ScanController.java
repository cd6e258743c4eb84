/*
 * Opens filtered scan-event channels, accepts RSSI updates for a device, and stops scanning.
 */
package app.scanner;

import android.bluetooth.BluetoothDevice;

public interface ScanController {
   PollableChannel openChannel(ScannerFilter scannerFilter);

   void onRssiUpdated(BluetoothDevice dev, short rssi);

   void stopScanning();
}
