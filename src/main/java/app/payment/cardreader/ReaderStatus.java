/*
 * Immutable snapshot of a connected reader: model, colour, serial number, version strings,
 * capabilities, software info and a battery status. The nine-argument constructor stores the
 * values as given. The other two constructors derive them from a CardReaderInfo and a battery
 * state, and the CardReaderState variant first unwraps its battery state via getNext. Note the
 * sources used: firmwareVersion comes from the info's name, hardwareVersion from its serial, and
 * batteryLevel from its saf tag.
 */
package app.payment.cardreader;

import app.cardreader.BatteryState;
import app.cardreader.CardReaderInfo;
import app.cardreader.CardReaderState;
import app.cardreader.ReaderCapabilities;
import app.cardreader.ReaderSoftwareInfo;
import com.torlatro.sdk.feature.cardreader.payment.BatteryStatus;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

public final class ReaderStatus {
    private final BatteryStatus batteryStatus;
    private final ReaderCapabilities capabilities;
    private final ReaderColor color;
    private final String serialNumber;
    private final ReaderModel model;
    private final String firmwareVersion;
    private final String hardwareVersion;
    /**
     * Set from cardReaderInfo.getSafTag() in the derived constructor.
     */
    private final int batteryLevel;
    private final ReaderSoftwareInfo connectionInfo;

    public ReaderStatus(String serialNumber, ReaderModel model, String firmwareVersion, ReaderColor color, String hardwareVersion, ReaderCapabilities capabilities, ReaderSoftwareInfo connectionInfo, BatteryStatus batteryStatus, int batteryLevel) {
        this.serialNumber = serialNumber;
        this.model = model;
        this.firmwareVersion = firmwareVersion;
        this.color = color;
        this.hardwareVersion = hardwareVersion;
        this.capabilities = capabilities;
        this.connectionInfo = connectionInfo;
        this.batteryStatus = batteryStatus;
        this.batteryLevel = batteryLevel;
    }

    public final BatteryStatus getBatteryStatus() {
        return this.batteryStatus;
    }

    public final ReaderCapabilities getCapabilities() {
        return this.capabilities;
    }

    public final ReaderColor getColor() {
        return this.color;
    }

    public final String getSerialNumber() {
        return this.serialNumber;
    }

    public final ReaderModel getModel() {
        return this.model;
    }

    public final String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public final String getHardwareVersion() {
        return this.hardwareVersion;
    }

    public final ReaderSoftwareInfo getConnectionInfo() {
        return this.connectionInfo;
    }

    public ReaderStatus(String serialNumber, CardReaderInfo cardReaderInfo, CardReaderState cardReaderState) {
        // Takes the battery state from getNext on the reader state and delegates to the
        // BatteryState constructor.
        this(serialNumber, cardReaderInfo, cardReaderState.getNext());
    }

    public ReaderStatus(String serialNumber, CardReaderInfo cardReaderInfo, BatteryState batteryState) {
        // Battery mapping: Charging gives Charging, and Discharging gives LowLevel at level 30 or
        // below and NotCharging above it. For example, level 30 gives LowLevel and level 31 gives
        // NotCharging. Any battery state that is neither charging nor discharging gives
        // NotCharging.
        this(serialNumber, cardReaderInfo.getModel(), cardReaderInfo.getName(), cardReaderInfo.getColor(), cardReaderInfo.getSerial(), cardReaderInfo.getCapabilities(), cardReaderInfo.getSoftware(), batteryState instanceof BatteryState.Charging ? BatteryStatus.Charging : (!(batteryState instanceof BatteryState.Discharging) || ((BatteryState.Discharging) batteryState).getLevel() > 30) ? BatteryStatus.NotCharging : BatteryStatus.LowLevel, cardReaderInfo.getSafTag());
    }

    /**
     * Whether the payment runs on the reader itself: the touch and terminal readers are built into
     * the device that shows the payment screens.
     */
    public boolean isOnReader() {
        return model.isUniquePerModel();
    }
}
