/*
 * Holds the fixed Bluetooth UUIDs for the reader's services and characteristics as static
 * constants. They are set once when the class initializes and read through static getters. Several
 * generically named constants share a value with a version-specific one, so ServiceUuids can draw
 * from either set. The class is abstract and has no instances.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter;

import java.util.UUID;

public abstract class BluetoothUuids
{
    public static final UUID getRxServiceUuid() {
        return rxServiceUuid;
    }

    public static final UUID getTxCharacteristicUuid() {
        return txCharacteristicUuid;
    }

    public static final UUID getRxCharacteristicUuid() {
        return rxCharacteristicUuid;
    }

    public static final UUID getNotifyCharacteristicUuid() {
        return notifyCharacteristicUuid;
    }

    public static final UUID getV3ServiceUuid() {
        return v3ServiceUuid;
    }

    public static final UUID getV2ServiceUuid() {
        return v2ServiceUuid;
    }

    public static final UUID getV2TxUuid() {
        return v2TxUuid;
    }

    public static final UUID getV2RxUuid() {
        return v2RxUuid;
    }

    public static final UUID getV3TxUuid() {
        return v3TxUuid;
    }

    public static final UUID getV3RxUuid() {
        return v3RxUuid;
    }

    public static final UUID getDescriptorUuid() {
        return descriptorUuid;
    }

    static {
        // Four pairs are parsed from the same strings: txCharacteristicUuid equals v2TxUuid,
        // rxCharacteristicUuid equals v2RxUuid, notifyCharacteristicUuid equals v3TxUuid, and
        // rxServiceUuid equals v2ServiceUuid. Changing one string without its twin makes the pair
        // diverge.
        UUID uuid = UUID.fromString("5aaa36f3-663e-55dd-fe3b-eea441abf1ae");
        v2TxUuid = uuid;
        uuid = UUID.fromString("5e5314e2-2f7d-e430-550a-ff025e54feae");
        v2ServiceUuid = uuid;
        uuid = UUID.fromString("1fc1aa53-c454-cc24-2a76-e654afec4d9e");
        v2RxUuid = uuid;
        uuid = UUID.fromString("c20de3bd-f3ef-40aa-314e-fab34daba1d4");
        v3TxUuid = uuid;
        // Uppercase hex parses to the same value as lowercase, since UUID.fromString reads hex
        // digits regardless of case.
        uuid = UUID.fromString("45839C65-9F4D-6A5F-2A43-A45B9532AAB4");
        v3RxUuid = uuid;
        uuid = UUID.fromString("5aaa36f3-663e-55dd-fe3b-eea441abf1ae");
        txCharacteristicUuid = uuid;
        uuid = UUID.fromString("1fc1aa53-c454-cc24-2a76-e654afec4d9e");
        rxCharacteristicUuid = uuid;
        uuid = UUID.fromString("c20de3bd-f3ef-40aa-314e-fab34daba1d4");
        notifyCharacteristicUuid = uuid;
        // Built from its most and least significant 64-bit halves instead of being parsed from
        // text. UUID equality compares these two longs, so it matches any parsed UUID with the
        // same halves.
        uuid = new UUID(5009019170844404319L, 3045458486284692145L);
        v3ServiceUuid = uuid;
        uuid = UUID.fromString("5e5314e2-2f7d-e430-550a-ff025e54feae");
        rxServiceUuid = uuid;
        uuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        descriptorUuid = uuid;
    }

    private static final UUID v2TxUuid;
    private static final UUID v2ServiceUuid;
    private static final UUID v2RxUuid;
    private static final UUID v3TxUuid;
    private static final UUID v3RxUuid;
    private static final UUID txCharacteristicUuid;
    private static final UUID rxCharacteristicUuid;
    private static final UUID notifyCharacteristicUuid;
    private static final UUID rxServiceUuid;
    private static final UUID v3ServiceUuid;
    private static final UUID descriptorUuid;
}
