/*
 * Builds the platform ScanFilter and ScanSettings for an LE scan from the app's ScannerFilter and
 * ConfigSource. The settings always request low-latency scanning and add aggressive match mode
 * only from Marshmallow on.
 */
package ble;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;

import com.torlatro.sdk.meta.AndroidVersion;

import java.util.UUID;

import device2.ConfigSource;

import app.scanner.ScannerFilter;

public abstract class BleScanConfig {
	
	public static final ScanFilter toScanFilter(ScannerFilter scannerFilter) {
		return buildScanFilter(scannerFilter);
	}
	
	public static final ScanSettings buildScanSettings(ConfigSource config) {
		
		ScanSettings.Builder builder = new ScanSettings.Builder();
		
		builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
		
		// setMatchMode exists only from API 23, so earlier platforms keep the default matching.
		if (config.isAtLeast(AndroidVersion.Marshmallow)) {
			
			builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
		}
		
		return builder.build();
	}
	
	// Returns null when neither a service UUID nor a device address is set.
	private static final ScanFilter buildScanFilter(ScannerFilter scannerFilter) {
		
		UUID serviceUuid = scannerFilter.getServiceUuid();
		if (serviceUuid == null && scannerFilter.getAddress() == null) {
			return null;
		}
		
		ScanFilter.Builder builder = new ScanFilter.Builder();
		UUID uuid = scannerFilter.getServiceUuid();
		// Only one of the two criteria needs to be present. The missing one is passed as null, so
		// a filter carrying just an address matches any service.
		return builder.setServiceUuid(uuid != null ? new ParcelUuid(uuid) : null).setDeviceAddress(scannerFilter.getAddress()).build();
	}
}
