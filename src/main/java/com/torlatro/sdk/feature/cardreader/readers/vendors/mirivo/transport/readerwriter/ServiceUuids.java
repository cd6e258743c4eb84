/*
 * Gives the five UUIDs a Bluetooth writer needs (service, write, read, notify and descriptor) as
 * one object per reader generation. V2Uuids and V3Uuids are singletons whose values are copied
 * from BluetoothUuids in static initializers. ReaderWriter's factory hands one of them to the
 * Bluetooth writer according to the reader model.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter;

import java.util.UUID;

public interface ServiceUuids
{
    UUID getNotifyUuid();

    UUID getReadUuid();

    UUID getServiceUuid();

    UUID getWriteUuid();

    UUID getDescriptorUuid();

    public static final class V3Uuids implements ServiceUuids
    {
        @Override
        public UUID getWriteUuid() {
            return writeUuid;
        }

        @Override
        public UUID getNotifyUuid() {
            return notifyUuid;
        }

        @Override
        public UUID getReadUuid() {
            return readUuid;
        }

        @Override
        public UUID getDescriptorUuid() {
            return descriptorUuid;
        }

        @Override
        public UUID getServiceUuid() {
            return serviceUuid;
        }

        /**
         * Created before the static block below runs, but its getters read the static fields only
         * when called, after initialization has finished.
         */
        public final static V3Uuids INSTANCE = new V3Uuids();

        private V3Uuids() {
            super();
        }

        static {
            // Because BluetoothUuids parses several constants from the same strings, four of these
            // five values equal V2Uuids' matching values: notify, read, descriptor and service.
            // Only write is taken from a source that V2Uuids does not use.
            UUID uuid = BluetoothUuids.getV3RxUuid();
            writeUuid = uuid;
            uuid = BluetoothUuids.getV2RxUuid();
            notifyUuid = uuid;
            uuid = BluetoothUuids.getV3TxUuid();
            readUuid = uuid;
            uuid = BluetoothUuids.getV2ServiceUuid();
            descriptorUuid = uuid;
            uuid = BluetoothUuids.getV2TxUuid();
            serviceUuid = uuid;
        }

        private static final UUID writeUuid;
        private static final UUID notifyUuid;
        private static final UUID readUuid;
        private static final UUID descriptorUuid;
        private static final UUID serviceUuid;
    }

    public static final class V2Uuids implements ServiceUuids
    {
        @Override
        public UUID getWriteUuid() {
            return writeUuid;
        }

        @Override
        public UUID getNotifyUuid() {
            return notifyUuid;
        }

        @Override
        public UUID getReadUuid() {
            return readUuid;
        }

        @Override
        public UUID getDescriptorUuid() {
            return descriptorUuid;
        }

        @Override
        public UUID getServiceUuid() {
            return serviceUuid;
        }

        public final static V2Uuids INSTANCE = new V2Uuids();

        private V2Uuids() {
            super();
        }

        static {
            // V2 reads the generically named BluetoothUuids constants. Its write value is the only
            // one taken from a constant built from two longs instead of a string.
            UUID uuid = BluetoothUuids.getV3ServiceUuid();
            writeUuid = uuid;
            uuid = BluetoothUuids.getRxCharacteristicUuid();
            notifyUuid = uuid;
            uuid = BluetoothUuids.getNotifyCharacteristicUuid();
            readUuid = uuid;
            uuid = BluetoothUuids.getRxServiceUuid();
            descriptorUuid = uuid;
            uuid = BluetoothUuids.getTxCharacteristicUuid();
            serviceUuid = uuid;
        }

        private static final UUID writeUuid;
        private static final UUID notifyUuid;
        private static final UUID readUuid;
        private static final UUID descriptorUuid;
        private static final UUID serviceUuid;
    }
}
