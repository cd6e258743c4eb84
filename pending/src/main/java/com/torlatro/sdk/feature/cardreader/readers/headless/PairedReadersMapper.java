/*
 * Turns the first reader in a paired-readers state into a flat string map and logs it under one
 * event name. logUpdate returns without logging when the reader list is empty, and otherwise
 * passes the first reader to toMap. toMap hashes the reader id, writes enum fields by constant
 * name, and writes empty strings for a missing serial number, battery or update class name. The
 * paVersion, firmwareVersion and bluetoothVersion keys are left out entirely when their values are
 * null.
 */
package com.torlatro.sdk.feature.cardreader.readers.headless;

import gn.BatteryStatus;
import gn.PairedReader;
import gn.PairedReadersState;
import gn.ReaderIdHasher;

import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Reflection;

import wj.DatadogUtil;

public abstract class PairedReadersMapper {
    public static void logUpdate(final PairedReadersState readersState, final DatadogUtil datadogUtil) {
        if (readersState.getReaders().isEmpty()) return;

        // Only the first reader is reported; any other readers in the list are not logged.
        final PairedReader first = CollectionsKt.firstOrNull(readersState.getReaders());

        datadogUtil.log("PairedReaders.Updated", first != null ? toMap(first) : null);
    }

    public static Map<String, String> toMap(final PairedReader pairedReader) {
        Map<String, String> builder = MapsKt.<String, String>createMapBuilder();
        // The raw id never enters the map; only ReaderIdHasher's result is stored.
        builder.put("id", ReaderIdHasher.hash(pairedReader.getId()));
        builder.put("name", pairedReader.getName());
        builder.put("model", pairedReader.getModel().name());
        builder.put("color", pairedReader.getColor().name());
        String serialNumber = pairedReader.getSerialNumber();
        builder.put("serialNumber", null == serialNumber ? "" : serialNumber);
        builder.put("connectionType", pairedReader.getConnectionType().name());
        builder.put("state", pairedReader.getState().toString());
        // Unlike serialNumber, these three version fields are omitted rather than written as empty
        // strings, so consumers must treat their keys as optional.
        String paVersion = pairedReader.getPaVersion();
        if (null != paVersion) {
            builder.put("paVersion", paVersion);
        }

        String firmwareVersion = pairedReader.getFirmwareVersion();
        if (null != firmwareVersion) {
            builder.put("firmwareVersion", firmwareVersion);
        }

        String bluetoothVersion = pairedReader.getBluetoothVersion();
        if (null != bluetoothVersion) {
            builder.put("bluetoothVersion", bluetoothVersion);
        }

        BatteryStatus battery = pairedReader.getBattery();
        String batteryText = null == battery ? null : battery.toString();
        if (null == batteryText) batteryText = "";
        builder.put("battery", batteryText);
        // Only the simple class name of the update object is recorded, which tells its kind but
        // not its contents; a class without a simple name, such as an anonymous one, gives null
        // and is stored as "".
        String simpleName = Reflection.getOrCreateKotlinClass(pairedReader.getUpdate().getClass()).getSimpleName();
        if (null == simpleName) simpleName = "";
        builder.put("update", simpleName);
        return MapsKt.build(builder);
    }
}
