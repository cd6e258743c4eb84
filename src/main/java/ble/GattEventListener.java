/*
 * Receives GATT events with each characteristic reduced to its service, UUID and value bytes. When
 * GattEventDispatcher feeds it, every method except mtuChanged runs on the dispatcher's Handler
 * thread.
 */
package ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

public interface GattEventListener {
	
	void mtuChanged(int mtu, int status);
	
	void servicesDiscovered(BluetoothGatt gatt, int status);
	
	void connectionStateChanged(BluetoothGatt gatt, int status, int state);
	
	/**
	 * Service, characteristic and value may be null when the platform reported a null
	 * characteristic.
	 */
	void characteristicChanged(BluetoothGattService service, UUID characteristic, byte[] value);
	
	void characteristicRead(int status, BluetoothGattService service, UUID characteristic, byte[] value);
	
	void characteristicWritten(int status, BluetoothGattService service, UUID characteristic, byte[] value);
	
	void descriptorWritten(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

	
}
