/*
 * Bridges Android's BluetoothGattCallback to a GattEventListener. Each callback logs the event and
 * posts the forwarding call to the supplied Handler, so the listener runs on that Handler's thread
 * rather than the Bluetooth callback thread. Characteristic values are captured before posting, so
 * each queued task carries the bytes of its own event even if the shared characteristic object
 * changes before the task runs. Posted events reach the listener in the order they were posted.
 * mtuChanged is called directly, so it can arrive ahead of events still waiting in the queue.
 */
package ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;

import com.torlatro.sdk.commons.util.Log;
import com.torlatro.sdk.feature.cardreader.bluetooth.ble.GattKt;

public final class GattEventDispatcher extends BluetoothGattCallback {
	
	/**
	 * The handler decides which thread the listener runs on. Both references stay fixed for the
	 * dispatcher's lifetime.
	 */
	public GattEventDispatcher(Handler handler, GattEventListener listener) {
		this.mainHandler = handler;
		this.listener = listener;
	}
	
														private final Handler mainHandler;
														private final GattEventListener listener;
	
	
	/**
	 * Older callback form. A null gatt or characteristic still produces a dispatch, with a null
	 * device, service, UUID or body as applicable.
	 */
	@Override public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		
		BluetoothDevice device = gatt != null ? gatt.getDevice() : null;
		GattKt.getGattLog(Log.Companion).d("Characteristic changed: " + (characteristic != null ? characteristic.getUuid() : null) + " device: " + (device != null ? device.getAddress() : null), null);
		
		byte[] body = characteristic != null ? characteristic.getValue() : null;
		mainHandler.post(() -> { dispatchCharacteristicChanged(characteristic, body); });
	}
	
			
			/**
			 * The listener receives the owning service and the UUID instead of the characteristic
			 * itself; both are looked up when the task runs.
			 */
			private final void dispatchCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] body) {
			
				listener.characteristicChanged(characteristic != null ? characteristic.getService() : null, characteristic != null ? characteristic.getUuid() : null, body);
			}
	
	
	/**
	 * The status is forwarded unchanged, and the body is captured even when the status reports a
	 * failed read.
	 */
	@Override public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		
		BluetoothDevice device = gatt != null ? gatt.getDevice() : null;
		GattKt.getGattLog(Log.Companion).d("Characteristic read: " + (characteristic != null ? characteristic.getUuid() : null) + " device: " + (device != null ? device.getAddress() : null), null);
		
		byte[] body = characteristic != null ? characteristic.getValue() : null;
		mainHandler.post(() -> { dispatchCharacteristicRead(status, characteristic, body); });
	}
	
			
			private final void dispatchCharacteristicRead(int status, BluetoothGattCharacteristic characteristic, byte[] body) {
			
				listener.characteristicRead(status, characteristic != null ? characteristic.getService() : null, characteristic != null ? characteristic.getUuid() : null, body);
			}
	
	
	/**
	 * Unlike the other callbacks, this one logs nothing. The body is whatever value the
	 * characteristic holds at callback time.
	 */
	@Override public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		
		byte[] body = characteristic != null ? characteristic.getValue() : null;
		mainHandler.post(() -> { dispatchCharacteristicWrite(status, characteristic, body); });
	}
	
			
			private final void dispatchCharacteristicWrite(int status, BluetoothGattCharacteristic characteristic, byte[] body) {
			
				listener.characteristicWritten(status, characteristic != null ? characteristic.getService() : null, characteristic != null ? characteristic.getUuid() : null, body);
			}
	
	
	/**
	 * The gatt object is passed through as is, with state and status as the raw platform integers.
	 */
	@Override public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		
		BluetoothDevice device = gatt != null ? gatt.getDevice() : null;
		GattKt.getGattLog(Log.Companion).d("New connection state for [" + (device != null ? device.getAddress() : null) + "] state: " + newState + ", status " + status, null);
		
		mainHandler.post(() -> { dispatchConnectionStateChange(gatt, status, newState); });
	}
	
			
			private final void dispatchConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			
				listener.connectionStateChanged(gatt, status, newState);
			}
	
	
	/**
	 * Only the descriptor reference is posted, so the listener sees the descriptor's value as it
	 * is when the task runs, not as it was when the write completed.
	 */
	@Override public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		
		BluetoothDevice device = gatt != null ? gatt.getDevice() : null;
		GattKt.getGattLog(Log.Companion).d("Descriptor updated: " + (descriptor != null ? descriptor.getUuid() : null) + " device: " + (device != null ? device.getAddress() : null), null);
		
		mainHandler.post(() -> { dispatchDescriptorWrite(gatt, descriptor, status); });
	}
	
			
			private final void dispatchDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			
				listener.descriptorWritten(gatt, descriptor, status);
			}
	
	
	@Override public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
		
		BluetoothDevice device = gatt != null ? gatt.getDevice() : null;
		GattKt.getGattLog(Log.Companion).d("Mtu changed: " + mtu + " status: " + status + " device: " + (device != null ? device.getAddress() : null), null);
		
		// Delivered on the calling thread, not through the handler.
		listener.mtuChanged(mtu, status);
	}
	
	/**
	 * Only the status is forwarded; the listener reads the discovered services from the gatt
	 * itself.
	 */
	@Override public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		
		BluetoothDevice device = gatt != null ? gatt.getDevice() : null;
		GattKt.getGattLog(Log.Companion).d("Services discovered: " + status + " device: " + (device != null ? device.getAddress() : null), null);
		
		mainHandler.post(() -> { dispatchServicesDiscovered(gatt, status); });
	}
	
			
			private final void dispatchServicesDiscovered(BluetoothGatt gatt, int status) {
			
				listener.servicesDiscovered(gatt, status);
			}
	
	/**
	 * Newer callback form that supplies the value as a parameter. That array is forwarded
	 * directly, and gatt and characteristic are dereferenced as non-null.
	 */
	@Override public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
		
		BluetoothDevice device = gatt.getDevice();
		GattKt.getGattLog(Log.Companion).d("Characteristic changed v2: " + characteristic.getUuid() + " device: " + (device != null ? device.getAddress() : null), null);
		
		mainHandler.post(() -> { dispatchCharacteristicChangedV2(characteristic, value);
		});
	}
	
			
			private final void dispatchCharacteristicChangedV2(BluetoothGattCharacteristic characteristic, byte[] value) {
			
				listener.characteristicChanged(characteristic.getService(), characteristic.getUuid(), value);
			}
	
	/**
	 * Works like the older read callback, except the bytes come from the value parameter rather
	 * than from the characteristic.
	 */
	@Override public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
		
		BluetoothDevice device = gatt.getDevice();
		GattKt.getGattLog(Log.Companion).d("Characteristic read v2: " + characteristic.getUuid() + " device: " + (device != null ? device.getAddress() : null), null);
		
		mainHandler.post(() -> { dispatchCharacteristicReadV2(status, characteristic, value);
		});
	}
	
			
			private final void dispatchCharacteristicReadV2(int status, BluetoothGattCharacteristic characteristic, byte[] value) {
			
				listener.characteristicRead(status, characteristic.getService(), characteristic.getUuid(), value);
			}
}
