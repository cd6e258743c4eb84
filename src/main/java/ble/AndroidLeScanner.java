/*
 * Implements LeScanner on the platform's default Bluetooth adapter. Each call looks up the adapter
 * and its LE scanner afresh. When either is missing or Bluetooth is off, the call does nothing:
 * startScan reports this by returning false, and stopScan returns silently. To stop a scan, pass
 * stopScan the same ScanCallback object that started it.
 */
package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.torlatro.sdk.commons.util.Log;
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AndroidLeScanner implements LeScanner {
	
	@Override public boolean startScan(ScanFilter filter, ScanSettings settings, ScanCallback callback) {
		
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) return false;
		if (!adapter.isEnabled()) return false;
		
		// Filters are only passed on when the controller can apply them itself.
		List<ScanFilter> filters;
		// Without offloaded filtering, even a non-null filter is dropped. The callback then
		// receives results from every advertiser and has to narrow them itself.
		if (adapter.isOffloadedFilteringSupported()) {
			if (filter != null) {
				filters = CollectionsKt.listOf(filter);
			} else {
				BluetoothKt.getBluetooth(Log.Companion).w("LE scanner started without filters. It may slowdown scanning", null);
				filters = null;
			}
		} else { filters = null; }
		
		BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
		if (scanner != null) {
			
			scanner.startScan(filters, settings, callback);
			
			return true;
		}
		
		return false;
	}
	
	@Override public void stopScan(ScanCallback callback) {
		
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) return;
		if (!adapter.isEnabled()) return;
		
		BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
		if (scanner != null) {
			
			scanner.stopScan(callback);
		}
	}
}
