/*
 * Abstracts a reader link that can be opened, closed and written to through suspend calls, and
 * that reports its transport type and state. The default factory turns a USB device into a
 * UsbTransportReaderWriter. It turns a Bluetooth device plus a model into a
 * BluetoothTransportReaderWriter, choosing the UUID set from the model. Every writer it builds
 * gets the same Bluetooth and USB manager objects.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter;

import com.torlatro.sdk.feature.cardreader.bluetooth.le.BluetoothLeApi;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType;
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceInfo;
import com.torlatro.sdk.feature.cardreader.usb.UsbManager2;

import kotlin.coroutines.Continuation;

import bluetooth.scan.BluetoothDevice2;

public interface ReaderWriter
{
    TransportState getChannel();

    TransportType getType();

    Object open(Continuation continuation);

    Object close(Continuation continuation);

    Object write(byte[] bytes, Continuation continuation);

    /**
     * Callers ask for a writer by device kind, and only the Bluetooth path also needs a reader
     * model.
     */
    interface ReaderWriterFactory
    {
        ReaderWriter createUsb(UsbDeviceInfo usbDeviceInfo);
        ExtendedReaderWriter createBluetooth(BluetoothDevice2 bluetoothDevice, ReaderModel readerModel);
    }

    final class DefaultReaderWriterFactory implements ReaderWriterFactory {
        private final BluetoothLeApi bluetoothManager;
        private final UsbManager2 usbManager;

        /**
         * Each writer built by this factory receives these same two manager objects.
         */
        public DefaultReaderWriterFactory(BluetoothLeApi bluetoothManager, UsbManager2 usbManager) {
            this.bluetoothManager = bluetoothManager;
            this.usbManager = usbManager;
        }

        @Override
        public ReaderWriter createUsb(UsbDeviceInfo device) {
            return new UsbTransportReaderWriter(usbManager, device);
        }

        /**
         * Only MirivoV2 and MirivoV3 get a Bluetooth writer. Every other model throws
         * IllegalArgumentException. A null model throws NullPointerException at the switch.
         */
        @Override
        public ExtendedReaderWriter createBluetooth(BluetoothDevice2 device, ReaderModel model) {
            // Each branch that reaches the constructor below sets uuids, and the default branch
            // throws first, so no writer is built with null UUIDs.
            ServiceUuids uuids = null;
            switch (model) {
                case MirivoV2:
                    uuids = ServiceUuids.V2Uuids.INSTANCE;
                    break;
                case MirivoV3:
                    uuids = ServiceUuids.V3Uuids.INSTANCE;
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported reader model");
            }
            return new BluetoothTransportReaderWriter(bluetoothManager, device, uuids);
        }
    }
}
