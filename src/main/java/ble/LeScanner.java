/*
 * Starts and stops BLE scans; startScan reports whether a scan actually began.
 */
package ble;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

public interface LeScanner {
	
	boolean startScan(ScanFilter filter, ScanSettings settings, ScanCallback callback);
	
	void stopScan(ScanCallback callback);
	
}
