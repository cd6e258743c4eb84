/*
 * Read-only view of one scan result: name, address, signal strength, manufacturer data keyed by
 * integer, services and Bluetooth class.
 */
package app.scanner;

import android.bluetooth.BluetoothClass;
import android.util.SparseArray;

import java.util.List;

public interface ScanResult2 {
    String getName();
    String getAddress();
    short getRssi();
    SparseArray getManufacturerData();
    List getServices();
    BluetoothClass getBluetoothClass2();
}
