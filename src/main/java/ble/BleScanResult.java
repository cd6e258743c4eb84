/*
 * Copies the fields of an Android ScanResult into a ScanResult2 inside the constructor, and the
 * getters return only the stored values. A result without a device address is rejected. Missing
 * manufacturer data or service UUIDs become empty containers, so only the name and the Bluetooth
 * class can come back null.
 */
package ble;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;

import app.scanner.ScanResult2;

public final class BleScanResult implements ScanResult2 {
	
	public BleScanResult(ScanResult result) {
		
		super();
		
		ScanRecord record = result.getScanRecord();
		
		String recordName = null;
		if (record != null) {
			recordName = record.getDeviceName();
		}
		// The advertised name takes precedence. The device's stored name is used only when the
		// record is absent or carries no name.
		if (recordName == null) {
			BluetoothDevice device = result.getDevice();
			if (device != null) {
				recordName = device.getName();
			}
		}
		this.deviceName = recordName;
		
		BluetoothDevice device = result.getDevice();
		this.address = device != null ? device.getAddress() : null;
		if (this.address == null) {
			throw new IllegalArgumentException();
		}
		
		// RSSI arrives as an int in dBm within -127..126, so narrowing it to short keeps the
		// value.
		this.rssi = (short) result.getRssi();
		// getDevice() cannot be null here, because a null device left address null and the
		// constructor already threw above.
		this.bluetoothClass = result.getDevice().getBluetoothClass();
		
		SparseArray manufacturers = null;
		if (record != null) {
			manufacturers = record.getManufacturerSpecificData();
		}
		if (manufacturers == null) {
			manufacturers = new SparseArray();
		}
		
		this.manufacturerData = manufacturers;
		
		ScanRecord recordUuids = result.getScanRecord();
		List<ParcelUuid> uuidsList = null;
		if (recordUuids != null) {
			uuidsList = recordUuids.getServiceUuids();
		}
		
		List<ParcelUuid> uuids = uuidsList;
		List<UUID> resultUuids = null;
		if (uuids != null) {
			
			// The initial capacity is the list's size; 10 is only the default for iterables that
			// are not collections.
			List<UUID> mappedUuids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uuids, 10));
			
			for (ParcelUuid item : uuids) {
				mappedUuids.add(item.getUuid());
			}
			
			resultUuids = mappedUuids;
		}
		
		if (resultUuids == null) {
			resultUuids = CollectionsKt.emptyList();
		}
		
		this.serviceUuids = resultUuids;
	}
	
							private final String deviceName;
							private final String address;
							private final short rssi;
							private final BluetoothClass bluetoothClass;
							private final SparseArray manufacturerData;
							
							private final List serviceUuids;
	
	@Override public List getServices() {
		
		return serviceUuids;
	}
	
	@Override public BluetoothClass getBluetoothClass2()
	{return bluetoothClass;}
	@Override public SparseArray getManufacturerData()
	{return manufacturerData;}
	@Override public short getRssi()
	{return rssi;}
	@Override public String getAddress()
	{return address;}
	@Override public String getName()
	{return deviceName;}
}
