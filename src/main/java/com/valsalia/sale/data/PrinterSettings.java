/*
 * Holds one printer's configuration and converts it to and from JSON. The configuration covers
 * identity, connection and addresses, which receipts it prints, print layout, raw command bytes
 * and kitchen group ids, plus dirty and deleted flags. Values come in through the JSON
 * constructor, the explicit constructors or update, and most of them pass through per-field
 * setters. Each setter stores a value only when it differs, then sets modified and, except for
 * kitchen groups, fullyModified. applyPresetDefaults then forces the fields a fixed model preset
 * dictates and nulls the layout fields of the unused print mode, so it runs after the other values
 * are in place. The nested enums map stored numbers and names back to paper widths, print widths,
 * columns, DPI, encodings, connection types and print modes.
 */
package com.valsalia.sale.data;

import com.valsalia.loyversecommon.utils.JsonUtils;
import com.valsalia.printers.periphery.commands.PrinterCommandBytes;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.AppUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whenever the model preset is KDS, every constructor and update force printReceipts and
 * printAutomatically to false. toJson then leaves those two flags and the whole print layout out
 * of the output.
 */
public class PrinterSettings {
    /**
     * JSON key names used by toJson and the JSON constructor. The id is written under KEY_ID and
     * read from KEY_PRINTER_ID. KEY_PAPER_WIDTH is only ever written, and KEY_EDITED is always
     * written as true.
     */
    public static String KEY_ID = "id";
    public static String KEY_PRINTER_ID = "printerId";
    public static String KEY_NAME = "name";
    public static String KEY_MODEL_NAME = "modelName";
    public static String KEY_CONNECTION_TYPE = "connectionType";
    public static String KEY_CONNECTION_IP_ADDRESS = "connectionIPAddress";
    public static String KEY_CONNECTION_BT_ADDRESS = "connectionBTAddress";
    public static String KEY_CONNECTION_USB_ADDRESS = "connectionUSBAddress";
    public static String KEY_PRINT_RECEIPTS = "printReceipts";
    public static String KEY_PRINT_KITCHEN_RECEIPTS = "printKitchenReceipts";
    public static String KEY_PRINT_AUTOMATICALLY = "printAutomatically";
    public static String KEY_PRINT_MODE = "printMode";
    public static String KEY_PAPER_WIDTH = "paperWidth";
    public static String KEY_PRINT_WIDTH = "printWidth";
    public static String KEY_PRINT_DPI = "printDPI";
    public static String KEY_PRINT_COLUMNS = "printColumns";
    public static String KEY_PRINT_ENCODING = "printEncoding";
    public static String KEY_SUPPORT_STATUS_COMMAND = "supportStatusCommand";
    public static String KEY_SUPPORT_LEFT_MARGIN_COMMAND = "supportLeftMarginCommand";
    public static String KEY_LOW_POWER = "lowPower";
    public static String KEY_COMMAND_HEADER = "commandHeader";
    public static String KEY_COMMAND_CUTTER = "commandCutter";
    public static String KEY_COMMAND_DRAWER = "commandDrawer";
    public static String KEY_KITCHEN_GROUPS = "kitchenGroups";
    public static String KEY_EDITED = "edited";
    //Printer's id
    private long id;
    //Printer's name
    private String name = "";
    //Printer's model
    private PrinterSettingsPreferences.PrinterModelPreset modelPreset = PrinterSettingsPreferences.PrinterModelPreset.CUSTOM;
    //Printer's connection type
    private ConnectionType connectionType = ConnectionType.DEFAULT;
    /**
     * Only the address that matches connectionType is filled by the constructors, and only that
     * one is written by toJson. The other two stay empty strings unless update or their setters
     * change them.
     */
    private String ethernetAddress = "";
    private String bluetoothAddress = "";
    private String usbAddress = "";
    //Allow to print receipts
    private boolean printReceipts;
    //Allow to print kitchen receipts
    private boolean printKitchenReceipts;
    //Allow to print receipt automatically
    private boolean printAutomatically;
    //Printer's print format
    private PrintMode printMode = PrintMode.DEFAULT;
    /**
     * Graphics-mode width, starting at MM72, which is the default print width of the 80 mm paper.
     * applyPresetDefaults sets it to null when text mode is active.
     */
    private PrintWidth printWidth =  PaperWidth.DEFAULT.getDefaultPrintWidth();
    /**
     * Graphics-mode resolution, starting at DPI203. It is set to null alongside printWidth when
     * text mode is active.
     */
    private PrintDpi printDpi = PrintDpi.DEFAULT;
    /**
     * Text-mode column count, starting at SW48, which is the default of the 80 mm paper. It is set
     * to null when graphics mode is active.
     */
    private PrintColumns printColumns = PaperWidth.DEFAULT.getDefaultPrintColumns();
    /**
     * Text-mode character encoding, starting at CP858. For CUSTOM it is nulled in graphics mode;
     * for fixed presets applyPresetDefaults leaves it alone.
     */
    private PrintEncoding printEncoding = PrintEncoding.DEFAULT;
    //Support for status command
    private boolean supportStatusCommand;
    //Support for left margin command
    private boolean supportLeftMarginCommand;
    //Low power printer
    private boolean lowPower;
    //Printer's commands
    private byte[] initCommands = new byte[]{};
    /**
     * Command byte arrays start empty, and the setters replace null with an empty array, so these
     * are non-null unless a constructor is handed null.
     */
    private byte[] cutterCommands = new byte[]{};
    private byte[] drawerCommands = new byte[]{};
    //Printer's kitchen groups
    private final HashSet<Long> kitchenGroups = new HashSet<>();
    //True when any of printer's settings changed, kitchen groups excluded
    private boolean fullyModified;
    /**
     * Set by every setter that changes a value, including setKitchenGroups. It is cleared only by
     * assignId or by passing false to the full constructor, and even then applyPresetDefaults can
     * set it again.
     */
    private boolean modified;
    /**
     * Set by markDeleted. The constructors start it as false, except the full constructor, which
     * copies its argument.
     */
    private boolean deleted;

    /**
     * Is 0 for settings made by the new-printer constructors until assignId supplies an id.
     */
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Null becomes an empty string and other names are trimmed before the comparison, so "  Bar "
     * and "Bar" count as the same name and do not mark the object modified.
     */
    public void setName(String name) {
        if (name == null) {
            name = "";
        } else {
            name = name.trim();
        }
        if (!this.name.equals(name)) {
            this.name = name;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public PrinterSettingsPreferences.PrinterModelPreset getModelPreset() {
        return modelPreset;
    }

    /**
     * Switching to any preset other than CUSTOM immediately runs applyPresetDefaults, which
     * overwrites connection, mode, layout and command fields through their setters. Switching to
     * CUSTOM keeps the current values, and setting the same preset again does nothing.
     */
    public void setModelPreset(PrinterSettingsPreferences.PrinterModelPreset modelPreset) {
        if (!this.modelPreset.equals(modelPreset)) {
            this.modelPreset = modelPreset;
            this.fullyModified = true;
            this.modified = true;
            if (this.modelPreset != PrinterSettingsPreferences.PrinterModelPreset.CUSTOM) {
                applyPresetDefaults();
            }
        }
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    /**
     * Changing the type neither moves nor clears any address; each address keeps its current
     * value.
     */
    public void setConnectionType(ConnectionType connectionType) {
        if (!this.connectionType.equals(connectionType)) {
            this.connectionType = connectionType;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public String getEthernetAddress() {
        return ethernetAddress;
    }

    /**
     * Removes every space, not just the leading and trailing ones, so "12 34 " becomes "1234".
     * Null becomes an empty string before the comparison.
     */
    public void setEthernetAddress(String address) {
        if (address == null) {
            address = "";
        } else {
            address = address.trim().replace(" ", "");
        }
        if (!this.ethernetAddress.equals(address)) {
            this.ethernetAddress = address;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    /**
     * Same normalisation as the Ethernet address: null becomes empty and all spaces are removed
     * before comparing with the stored value.
     */
    public void setBluetoothAddress(String address) {
        if (address == null) {
            address = "";
        } else {
            address = address.trim().replace(" ", "");
        }
        if (!this.bluetoothAddress.equals(address)) {
            this.bluetoothAddress = address;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public String getUsbAddress() {
        return usbAddress;
    }

    /**
     * Same normalisation as the other two addresses, so an input that differs only by spaces is
     * not a change.
     */
    public void setUsbAddress(String address) {
        if (address == null) {
            address = "";
        } else {
            address = address.trim().replace(" ", "");
        }
        if (!this.usbAddress.equals(address)) {
            this.usbAddress = address;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public boolean isPrintReceipts() {
        return printReceipts;
    }

    /**
     * The boolean and enum setters compare by identity and set the flags only on a real change.
     * They do not apply the KDS rule themselves, so a direct call can set this on a KDS printer,
     * although toJson leaves it out.
     */
    public void setPrintReceipts(boolean printReceipts) {
        if (this.printReceipts != printReceipts) {
            this.printReceipts = printReceipts;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public boolean isPrintKitchenReceipts() {
        return printKitchenReceipts;
    }

    public void setPrintKitchenReceipts(boolean printKitchenReceipts) {
        if (this.printKitchenReceipts != printKitchenReceipts) {
            this.printKitchenReceipts = printKitchenReceipts;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public boolean isPrintAutomatically() {
        return printAutomatically;
    }

    public void setPrintAutomatically(boolean printAutomatically) {
        if (this.printAutomatically != printAutomatically) {
            this.printAutomatically = printAutomatically;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public PrintMode getPrintMode() {
        return printMode;
    }

    /**
     * Accepts null, which the JSON constructor passes when no mode is stored. Changing the mode
     * here does not clear the other mode's layout fields; only applyPresetDefaults does that.
     */
    public void setPrintMode(PrintMode printMode) {
        if (this.printMode != printMode) {
            this.printMode = printMode;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public PrintWidth getPrintWidth() {
        return printWidth;
    }

    /**
     * Null is allowed and is how applyPresetDefaults marks the width as unused in text mode.
     * Nothing here checks that the width fits the paper of printColumns.
     */
    public void setPrintWidth(PrintWidth printWidth) {
        if (this.printWidth != printWidth) {
            this.printWidth = printWidth;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public PrintDpi getPrintDpi() {
        return printDpi;
    }

    /**
     * Null is allowed and marks the DPI as unused in text mode.
     */
    public void setPrintDpi(PrintDpi printDpi) {
        if (this.printDpi != printDpi) {
            this.printDpi = printDpi;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public PrintColumns getPrintColumns() {
        return printColumns;
    }

    /**
     * Null is allowed and marks the columns as unused in graphics mode.
     */
    public void setPrintColumns(PrintColumns printColumns) {
        if (this.printColumns != printColumns) {
            this.printColumns = printColumns;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public PrintEncoding getPrintEncoding() {
        return printEncoding;
    }

    /**
     * Null is allowed; applyPresetDefaults uses it only for CUSTOM in graphics mode.
     */
    public void setPrintEncoding(PrintEncoding printEncoding) {
        if (this.printEncoding != printEncoding) {
            this.printEncoding = printEncoding;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public boolean isSupportStatusCommand() {
        return supportStatusCommand;
    }

    /**
     * For presets other than KDS and CUSTOM, applyPresetDefaults resets this flag and the next two
     * to the preset's values. A value set here therefore lasts only until the next time that
     * method runs.
     */
    public void setSupportStatusCommand(boolean supportStatusCommand) {
        if (this.supportStatusCommand != supportStatusCommand) {
            this.supportStatusCommand = supportStatusCommand;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public boolean isSupportLeftMarginCommand() {
        return supportLeftMarginCommand;
    }

    public void setSupportLeftMarginCommand(boolean supportLeftMarginCommand) {
        if (this.supportLeftMarginCommand != supportLeftMarginCommand) {
            this.supportLeftMarginCommand = supportLeftMarginCommand;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public boolean isLowPower() {
        return lowPower;
    }

    public void setLowPower(boolean lowPower) {
        if (this.lowPower != lowPower) {
            this.lowPower = lowPower;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    /**
     * Returns the stored array itself, so writing into it changes these settings without setting
     * either dirty flag.
     */
    public byte[] getInitCommands() {
        return initCommands;
    }

    /**
     * Null is stored as an empty array. Contents are compared with Arrays.equals, so a new array
     * holding the same bytes is not a change. A changed array is kept by reference, not copied.
     */
    public void setInitCommands(byte[] initCommands) {
        if (initCommands == null) {
            initCommands = new byte[0];
        }
        if (!Arrays.equals(this.initCommands, initCommands)) {
            this.initCommands = initCommands;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public byte[] getCutterCommands() {
        return cutterCommands;
    }

    /**
     * Same null and content-comparison rules as setInitCommands.
     */
    public void setCutterCommands(byte[] cutterCommands) {
        if (cutterCommands == null) {
            cutterCommands = new byte[0];
        }
        if (!Arrays.equals(this.cutterCommands, cutterCommands)) {
            this.cutterCommands = cutterCommands;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    public byte[] getDrawerCommands() {
        return drawerCommands;
    }

    /**
     * Same null and content-comparison rules as setInitCommands.
     */
    public void setDrawerCommands(byte[] drawerCommands) {
        if (drawerCommands == null) {
            drawerCommands = new byte[0];
        }
        if (!Arrays.equals(this.drawerCommands, drawerCommands)) {
            this.drawerCommands = drawerCommands;
            this.fullyModified = true;
            this.modified = true;
        }
    }

    /**
     * Returns the live final set, so adding or removing ids through it sets neither dirty flag.
     */
    public HashSet<Long> getKitchenGroups() {
        return kitchenGroups;
    }

    /**
     * Checking containsAll in both directions tests set equality. {1, 2} against {2, 1} is no
     * change, while {1} against {1, 2} clears and refills the set. Only modified is set, since
     * fullyModified excludes kitchen groups. A null argument throws on the first containsAll.
     */
    public void setKitchenGroups(Set<Long> kitchenGroups) {
        if (!kitchenGroups.containsAll(this.kitchenGroups) ||
                !this.kitchenGroups.containsAll(kitchenGroups)) {
            this.kitchenGroups.clear();
            this.kitchenGroups.addAll(kitchenGroups);
            this.modified = true;
        }
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * A change made only to kitchen groups shows as modified true with fullyModified false; any
     * other change makes both true.
     */
    public boolean isFullyModified() {
        return fullyModified;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Constructor for getting printer's settings from json.
     *
     * @param jsonFromAll         printer's json
     * @param settingsFromAllJson printer's settings json
     * @throws JSONException if a required key is missing
     */
    public PrinterSettings(JSONObject jsonFromAll, JSONObject settingsFromAllJson) throws JSONException {
        // Id, name and modelName must be present, and getLong or getString throws JSONException
        // when they are missing. Missing settings fall back to Ethernet, empty addresses and false
        // booleans, except left margin support, which defaults to true. Print mode, width, DPI,
        // columns and encoding become null. Unknown values also fall back: a printWidth of 60
        // becomes MM72, printColumns of 40 becomes SW48, an unknown DPI becomes DPI203 and unknown
        // names become each enum's DEFAULT. Kitchen groups are read from the outer object, not
        // from settings.
        this(
                jsonFromAll.getLong(KEY_PRINTER_ID),
                jsonFromAll.getString(KEY_NAME),
                PrinterSettingsPreferences.PrinterModelPreset.findByName(jsonFromAll.getString(KEY_MODEL_NAME)),
                ConnectionType.fromName(JsonUtils.optString(settingsFromAllJson, KEY_CONNECTION_TYPE, "Ethernet")),
                JsonUtils.optString(settingsFromAllJson, KEY_CONNECTION_IP_ADDRESS, ""),
                JsonUtils.optString(settingsFromAllJson, KEY_CONNECTION_BT_ADDRESS, ""),
                JsonUtils.optString(settingsFromAllJson, KEY_CONNECTION_USB_ADDRESS, ""),
                JsonUtils.optBoolean(settingsFromAllJson, KEY_PRINT_RECEIPTS, false),
                JsonUtils.optBoolean(settingsFromAllJson, KEY_PRINT_KITCHEN_RECEIPTS, false),
                JsonUtils.optBoolean(settingsFromAllJson, KEY_PRINT_AUTOMATICALLY, false),
                settingsFromAllJson.has(KEY_PRINT_MODE) ?
                        PrintMode.fromName(settingsFromAllJson.getString(KEY_PRINT_MODE)) : null,
                settingsFromAllJson.has(KEY_PRINT_WIDTH) ?
                        PrintWidth.fromValueOrDefault(settingsFromAllJson.getLong(KEY_PRINT_WIDTH)) : null,
                settingsFromAllJson.has(KEY_PRINT_DPI) ?
                        PrintDpi.fromValue(settingsFromAllJson.getLong(KEY_PRINT_DPI)) : null,
                settingsFromAllJson.has(KEY_PRINT_COLUMNS) ?
                        PrintColumns.fromValueOrDefault(settingsFromAllJson.getLong(KEY_PRINT_COLUMNS)) : null,
                settingsFromAllJson.has(KEY_PRINT_ENCODING) ?
                        PrintEncoding.fromName(settingsFromAllJson.getString(KEY_PRINT_ENCODING)) : null,
                JsonUtils.optBoolean(settingsFromAllJson, KEY_SUPPORT_STATUS_COMMAND, false),
                JsonUtils.optBoolean(settingsFromAllJson, KEY_SUPPORT_LEFT_MARGIN_COMMAND, true),
                JsonUtils.optBoolean(settingsFromAllJson, KEY_LOW_POWER, false),
                AppUtils.stringToBytes(
                        JsonUtils.optString(settingsFromAllJson, KEY_COMMAND_HEADER, ""),
                        new byte[]{}),
                AppUtils.stringToBytes(
                        JsonUtils.optString(settingsFromAllJson, KEY_COMMAND_CUTTER, ""),
                        PrinterCommandBytes.CUTTER_DEFAULT),
                AppUtils.stringToBytes(
                        JsonUtils.optString(settingsFromAllJson, KEY_COMMAND_DRAWER, ""),
                        PrinterCommandBytes.DRAWER_DEFAULT),
                JsonUtils.optLongArray(jsonFromAll, KEY_KITCHEN_GROUPS, false),
                false,
                false,
                false
        );
    }

    /**
     * Constructor for printer's settings with a known id and modification state.
     */
    public PrinterSettings(long id,
                           String name,
                           PrinterSettingsPreferences.PrinterModelPreset modelPreset,
                           ConnectionType connectionType,
                           String ethernetAddress,
                           String bluetoothAddress,
                           String usbAddress,
                           boolean printReceipts,
                           boolean printKitchenReceipts,
                           boolean printAutomatically,
                           PrintMode printMode,
                           PrintWidth printWidth,
                           PrintDpi printDpi,
                           PrintColumns printColumns,
                           PrintEncoding printEncoding,
                           boolean supportStatusCommand,
                           boolean supportLeftMarginCommand,
                           boolean lowPower,
                           byte[] initCommands,
                           byte[] cutterCommands,
                           byte[] drawerCommands,
                           long[] kitchenGroups,
                           boolean modified,
                           boolean fullyModified,
                           boolean deleted) {
        // A KDS printer never prints receipts or prints automatically, so both inputs are forced
        // to false before they are stored.
        if (modelPreset == PrinterSettingsPreferences.PrinterModelPreset.KDS) {
            printReceipts = false;
            printAutomatically = false;
        }
        this.id = id;
        this.name = name;
        this.modelPreset = modelPreset;
        this.connectionType = connectionType;
        this.printReceipts = printReceipts;
        this.printAutomatically = printAutomatically;
        this.printKitchenReceipts = printKitchenReceipts;
        this.printMode = printMode;
        this.printWidth = printWidth;
        this.printDpi = printDpi;
        this.printColumns = printColumns;
        this.printEncoding = printEncoding;
        this.supportStatusCommand = supportStatusCommand;
        this.supportLeftMarginCommand = supportLeftMarginCommand;
        this.lowPower = lowPower;
        this.initCommands = initCommands;
        this.cutterCommands = cutterCommands;
        this.drawerCommands = drawerCommands;
        // Duplicate ids collapse in the set, so {3, 3, 5} gives two groups. A null array throws
        // here.
        for (int idx = 0, cnt = kitchenGroups.length; idx < cnt; ++idx) {
            this.kitchenGroups.add(kitchenGroups[idx]);
        }
        // The flags are stored before applyPresetDefaults runs. If the stored values differ from a
        // fixed preset, the setters that method calls turn both dirty flags true, even when false
        // was passed.
        this.fullyModified = fullyModified;
        this.modified = modified;
        this.deleted = deleted;
        // For a fixed preset this replaces the caller's connection, mode, layout and commands. For
        // CUSTOM it only nulls the layout fields of the unused mode.
        applyPresetDefaults();
        if (modelPreset == PrinterSettingsPreferences.PrinterModelPreset.KDS) {
            this.printAutomatically = false;
            this.printReceipts = false;
        }
        // The address is chosen after applyPresetDefaults, which may have replaced connectionType
        // with the preset's type. So for a preset whose type is Bluetooth, only bluetoothAddress
        // is kept, even when the caller passed Ethernet.
        if (this.connectionType == ConnectionType.Ethernet) {
            this.ethernetAddress = ethernetAddress;
        } else if (this.connectionType == ConnectionType.Bluetooth) {
            this.bluetoothAddress = bluetoothAddress;
        } else if (this.connectionType == ConnectionType.USB) {
            this.usbAddress = usbAddress;
        }
    }

    /**
     * Constructor for new printer's settings.
     */
    public PrinterSettings(String name,
                           PrinterSettingsPreferences.PrinterModelPreset modelPreset,
                           ConnectionType connectionType,
                           String ethernetAddress,
                           String bluetoothAddress,
                           String usbAddress,
                           boolean printReceipts,
                           boolean printKitchenReceipts,
                           boolean printAutomatically,
                           PrintMode printMode,
                           PrintWidth printWidth,
                           PrintDpi printDpi,
                           PrintColumns printColumns,
                           PrintEncoding printEncoding,
                           boolean supportStatusCommand,
                           boolean supportLeftMarginCommand,
                           boolean lowPower,
                           byte[] initCommands,
                           byte[] cutterCommands,
                           byte[] drawerCommands,
                           long[] kitchenGroups) {
        // Follows the same steps as the full constructor, except that the id is 0 and both dirty
        // flags start true.
        if (modelPreset == PrinterSettingsPreferences.PrinterModelPreset.KDS) {
            printReceipts = false;
            printAutomatically = false;
        }
        this.id = 0L;
        this.name = name;
        this.modelPreset = modelPreset;
        this.connectionType = connectionType;
        this.printReceipts = printReceipts;
        this.printAutomatically = printAutomatically;
        this.printKitchenReceipts = printKitchenReceipts;
        this.printMode = printMode;
        this.printWidth = printWidth;
        this.printDpi = printDpi;
        this.printColumns = printColumns;
        this.printEncoding = printEncoding;
        this.supportStatusCommand = supportStatusCommand;
        this.supportLeftMarginCommand = supportLeftMarginCommand;
        this.lowPower = lowPower;
        this.initCommands = initCommands;
        this.cutterCommands = cutterCommands;
        this.drawerCommands = drawerCommands;
        for (int idx = 0, cnt = kitchenGroups.length; idx < cnt; ++idx) {
            this.kitchenGroups.add(kitchenGroups[idx]);
        }
        this.fullyModified = true;
        this.modified = true;
        this.deleted = false;
        // Runs before the address is chosen, so the address kept is the one for the connection
        // type the preset may have set.
        applyPresetDefaults();
        if (this.connectionType == ConnectionType.Ethernet) {
            this.ethernetAddress = ethernetAddress;
        } else if (this.connectionType == ConnectionType.Bluetooth) {
            this.bluetoothAddress = bluetoothAddress;
        } else if (this.connectionType == ConnectionType.USB) {
            this.usbAddress = usbAddress;
        }
    }

    /**
     * Constructor for new printer's settings taken from a non-custom model preset.
     */
    public PrinterSettings(String name,
                           PrinterSettingsPreferences.PrinterModelPreset modelPreset,
                           String ethernetAddress,
                           String bluetoothAddress,
                           String usbAddress,
                           boolean printReceipts,
                           boolean printKitchenReceipts,
                           boolean printAutomatically,
                           PrintEncoding printEncoding,
                           long[] kitchenGroups) {
        // CUSTOM is rejected with IllegalArgumentException, because every layout and command value
        // below is copied from the preset.
        if (modelPreset == PrinterSettingsPreferences.PrinterModelPreset.CUSTOM) {
            throw new IllegalArgumentException("Printer preset must not be a CUSTOM one for this constructor");
        }
        if (modelPreset == PrinterSettingsPreferences.PrinterModelPreset.KDS) {
            printReceipts = false;
            printAutomatically = false;
        }
        this.id = 0L;
        this.name = name;
        this.modelPreset = modelPreset;
        // The connection type comes from the preset, and the address checks below read this field.
        // So only the address for the preset's type is kept.
        this.connectionType = modelPreset.mConnectionType;
        if (connectionType == ConnectionType.Ethernet) {
            this.ethernetAddress = ethernetAddress;
        } else if (connectionType == ConnectionType.Bluetooth) {
            this.bluetoothAddress = bluetoothAddress;
        } else if (connectionType == ConnectionType.USB) {
            this.usbAddress = usbAddress;
        }
        this.printReceipts = printReceipts;
        this.printAutomatically = printAutomatically;
        this.printKitchenReceipts = printKitchenReceipts;
        // Copies the preset's values directly instead of calling applyPresetDefaults. Both
        // printWidth and printColumns therefore come from the preset, and neither is nulled.
        this.printMode = modelPreset.mPrintMode;
        this.printWidth = modelPreset.mPrintWidth;
        this.printDpi = modelPreset.mPrintDpi;
        this.printColumns = modelPreset.mPrintColumns;
        this.printEncoding = printEncoding;
        this.supportStatusCommand = modelPreset.mIsSupportStatusCommand;
        this.supportLeftMarginCommand = modelPreset.mIsSupportLeftMarginCommand;
        this.lowPower = modelPreset.mIsLowPower;
        // The preset's command arrays are assigned by reference, so this object and the preset
        // constant share the same arrays.
        this.initCommands = modelPreset.mBytesCommandsInitialization;
        this.cutterCommands = modelPreset.mBytesCommandsCutter;
        this.drawerCommands = modelPreset.mBytesCommandsDrawer;
        for (int idx = 0, cnt = kitchenGroups.length; idx < cnt; ++idx) {
            this.kitchenGroups.add(kitchenGroups[idx]);
        }
        this.fullyModified = true;
        this.modified = true;
        this.deleted = false;
    }

    /**
     * Works like the preset constructor, but takes the connection type from the caller and does
     * not reject CUSTOM. Layout and command values still come from modelPreset, and for KDS the
     * receipt flags are forced off.
     */
    public PrinterSettings(String name,
                           PrinterSettingsPreferences.PrinterModelPreset modelPreset,
                           String ethernetAddress,
                           String bluetoothAddress,
                           String usbAddress,
                           boolean printReceipts,
                           boolean printKitchenReceipts,
                           boolean printAutomatically,
                           PrintEncoding printEncoding,
                           long[] kitchenGroups,
                           ConnectionType connectionType) {
        if (modelPreset == PrinterSettingsPreferences.PrinterModelPreset.KDS) {
            printReceipts = false;
            printAutomatically = false;
        }
        this.id = 0L;
        this.name = name;
        this.modelPreset = modelPreset;
        this.connectionType = connectionType;
        if (connectionType == ConnectionType.Ethernet) {
            this.ethernetAddress = ethernetAddress;
        } else if (connectionType == ConnectionType.Bluetooth) {
            this.bluetoothAddress = bluetoothAddress;
        } else if (connectionType == ConnectionType.USB) {
            this.usbAddress = usbAddress;
        }
        this.printReceipts = printReceipts;
        this.printAutomatically = printAutomatically;
        this.printKitchenReceipts = printKitchenReceipts;
        this.printMode = modelPreset.mPrintMode;
        this.printWidth = modelPreset.mPrintWidth;
        this.printDpi = modelPreset.mPrintDpi;
        this.printColumns = modelPreset.mPrintColumns;
        this.printEncoding = printEncoding;
        this.supportStatusCommand = modelPreset.mIsSupportStatusCommand;
        this.supportLeftMarginCommand = modelPreset.mIsSupportLeftMarginCommand;
        this.lowPower = modelPreset.mIsLowPower;
        this.initCommands = modelPreset.mBytesCommandsInitialization;
        this.cutterCommands = modelPreset.mBytesCommandsCutter;
        this.drawerCommands = modelPreset.mBytesCommandsDrawer;
        for (int idx = 0, cnt = kitchenGroups.length; idx < cnt; ++idx) {
            this.kitchenGroups.add(kitchenGroups[idx]);
        }
        this.fullyModified = true;
        this.modified = true;
        this.deleted = false;
    }

    /**
     * Brings the fields in line with the current preset through the normal setters, so any
     * difference also sets both dirty flags. It never changes printReceipts, printAutomatically,
     * printKitchenReceipts, the addresses or the kitchen groups.
     */
    private void applyPresetDefaults() {
        // KDS and CUSTOM keep their status, left margin and low power values; every other preset
        // overwrites them.
        if (modelPreset != PrinterSettingsPreferences.PrinterModelPreset.KDS
                && modelPreset != PrinterSettingsPreferences.PrinterModelPreset.CUSTOM) {
            setSupportStatusCommand(modelPreset.mIsSupportStatusCommand);
            setSupportLeftMarginCommand(modelPreset.mIsSupportLeftMarginCommand);
            setLowPower(modelPreset.mIsLowPower);
        }
        // For CUSTOM only fields are nulled. Which ones depends on the CUSTOM constant's own
        // mPrintMode, not on this object's printMode field.
        if (modelPreset == PrinterSettingsPreferences.PrinterModelPreset.CUSTOM) {
            if (modelPreset.mPrintMode == PrinterSettings.PrintMode.Graphics) {
                setPrintColumns(null);
                setPrintEncoding(null);
            } else if (modelPreset.mPrintMode == PrinterSettings.PrintMode.Text) {
                setPrintWidth(null);
                setPrintDpi(null);
            }
        } else {
            // KDS also reaches this branch, so apart from the three flags above it is handled like
            // any fixed preset and receives the preset's connection, mode, layout and commands.
            setConnectionType(modelPreset.mConnectionType);
            setPrintMode(modelPreset.mPrintMode);
            // A Graphics preset ends with width and DPI set and columns null; a Text preset ends
            // with columns set and width and DPI null. printEncoding is left as it was in both
            // cases.
            if (modelPreset.mPrintMode == PrinterSettings.PrintMode.Graphics) {
                setPrintWidth(modelPreset.mPrintWidth);
                setPrintDpi(modelPreset.mPrintDpi);
                setPrintColumns(null);
            } else if (modelPreset.mPrintMode == PrinterSettings.PrintMode.Text) {
                setPrintWidth(null);
                setPrintDpi(null);
                setPrintColumns(modelPreset.mPrintColumns);
            }
            setInitCommands(modelPreset.mBytesCommandsInitialization);
            setCutterCommands(modelPreset.mBytesCommandsCutter);
            setDrawerCommands(modelPreset.mBytesCommandsDrawer);
        }
    }

    /**
     * Applies a whole edit in one call. Name and preset are set first, so a change to a fixed
     * preset has already overwritten the preset-controlled fields. The caller's connection, mode,
     * layout, flags and commands are used only for CUSTOM. In this signature printAutomatically
     * comes before printKitchenReceipts, the reverse of the constructors.
     */
    public void update(String name,
                       PrinterSettingsPreferences.PrinterModelPreset modelPreset,
                       ConnectionType connectionType,
                       String ethernetAddress, String bluetoothAddress, String usbAddress,
                       boolean printReceipts, boolean printAutomatically, boolean printKitchenReceipts,
                       PrintMode printMode, PrintWidth printWidth, PrintDpi printDpi,
                       PrintColumns printColumns, PrintEncoding printEncoding,
                       boolean supportStatusCommand, boolean supportLeftMarginCommand, boolean lowPower,
                       byte[] initCommands, byte[] cutterCommands, byte[] drawerCommands,
                       Set<Long> kitchenGroups) {
        if (modelPreset == PrinterSettingsPreferences.PrinterModelPreset.KDS) {
            printReceipts = false;
            printAutomatically = false;
        }
        setName(name);
        setModelPreset(modelPreset);
        if (this.modelPreset == PrinterSettingsPreferences.PrinterModelPreset.CUSTOM) {
            setConnectionType(connectionType);
            setPrintMode(printMode);
            // For CUSTOM, only the chosen mode's layout fields are written here. A null printMode
            // matches neither branch, so width, DPI, columns and encoding keep their previous
            // values.
            if (printMode == PrintMode.Graphics) {
                setPrintWidth(printWidth);
                setPrintDpi(printDpi);
            } else if (printMode == PrintMode.Text) {
                setPrintColumns(printColumns);
                setPrintEncoding(printEncoding);
            }
            setSupportStatusCommand(supportStatusCommand);
            setSupportLeftMarginCommand(supportLeftMarginCommand);
            setLowPower(lowPower);
            setInitCommands(initCommands);
            setCutterCommands(cutterCommands);
            setDrawerCommands(drawerCommands);
        }
        // Unlike the constructors, this stores all three addresses whatever the connection type;
        // toJson still writes only the matching one.
        setEthernetAddress(ethernetAddress);
        setBluetoothAddress(bluetoothAddress);
        setUsbAddress(usbAddress);
        setPrintReceipts(printReceipts);
        setPrintKitchenReceipts(printKitchenReceipts);
        setPrintAutomatically(printAutomatically);
        // The argument must not be null, because setKitchenGroups calls containsAll on it.
        setKitchenGroups(kitchenGroups);
        // Runs last so the preset values and the clearing of the unused layout win over the
        // arguments. For fixed presets, the status, left margin and low power arguments are
        // therefore not applied.
        applyPresetDefaults();
    }

    /**
     * Only sets the flag; the fields and dirty flags stay as they are, and nothing in this class
     * clears it again.
     */
    public void markDeleted() {
        this.deleted = true;
    }

    /**
     * Clears both dirty flags together with setting the id, so isModified and isFullyModified read
     * false afterwards. The deleted flag is left unchanged.
     */
    public void assignId(long id) {
        this.fullyModified = false;
        this.modified = false;
        this.id = id;
    }

    /**
     * Drops every group id that is not a key of the map, so {1, 2, 9} with keys {1, 2} becomes {1,
     * 2}. Neither dirty flag is set.
     */
    public void retainKitchenGroups(Map<Long, KitchenCategory> allKitchenGroups) {
        this.kitchenGroups.retainAll(allKitchenGroups.keySet());
    }

    /**
     * Serialize current printer's settings into json.
     *
     * @param dst Json object for storing data
     */
    public void toJson(JSONObject dst) throws JSONException {
        // Writes id, name and model name at the top level, connection and layout in a nested
        // settings object, and kitchen groups and the edited marker back at the top level.
        dst.put(KEY_ID, this.id);
        dst.put(KEY_NAME, this.name);
        dst.put(KEY_MODEL_NAME, this.modelPreset.mModelName);
        JSONObject settings = new JSONObject();
        // The settings object is attached before it is filled. org.json keeps the reference, so
        // the later puts on settings still end up in dst.
        dst.put("settings", settings);
        //Must be always present in settings
        settings.put(KEY_CONNECTION_TYPE, this.connectionType.mName);
        // At most one address key is written, the one matching the connection type.
        if (this.connectionType == ConnectionType.Ethernet) {
            settings.put(KEY_CONNECTION_IP_ADDRESS, this.ethernetAddress);
        }
        if (this.connectionType == ConnectionType.Bluetooth) {
            settings.put(KEY_CONNECTION_BT_ADDRESS, this.bluetoothAddress);
        }
        if (this.connectionType == ConnectionType.USB) {
            settings.put(KEY_CONNECTION_USB_ADDRESS, this.usbAddress);
        }
        // KDS output leaves out both receipt flags, and the block below drops the whole layout and
        // all commands.
        if (this.modelPreset != PrinterSettingsPreferences.PrinterModelPreset.KDS) {
            settings.put(KEY_PRINT_RECEIPTS, this.printReceipts);
            settings.put(KEY_PRINT_AUTOMATICALLY, this.printAutomatically);
        }
        settings.put(KEY_PRINT_KITCHEN_RECEIPTS, this.printKitchenReceipts);
        if (this.modelPreset != PrinterSettingsPreferences.PrinterModelPreset.KDS) {
            settings.put(KEY_PRINT_MODE, this.printMode);
            if (this.printMode == PrintMode.Graphics) {
                // Paper width is derived from the layout. In Graphics mode it comes from the print
                // width, so MM54 gives 58; in Text mode it goes through the columns, so SW42 gives
                // 80.
                settings.put(KEY_PAPER_WIDTH, this.printWidth.mAllowedPaperWidth);
                settings.put(KEY_PRINT_WIDTH, this.printWidth.mPrintWidth);
                settings.put(KEY_PRINT_DPI, this.printDpi.mDpi);
            } else if (this.printMode == PrintMode.Text) {
                settings.put(KEY_PAPER_WIDTH, this.printColumns.getPaperWidth().mPaperWidth);
                settings.put(KEY_PRINT_COLUMNS, this.printColumns.mPrintColumns);
                settings.put(KEY_PRINT_ENCODING, this.printEncoding.mName);
            }
            settings.put(KEY_SUPPORT_STATUS_COMMAND, this.supportStatusCommand);
            settings.put(KEY_SUPPORT_LEFT_MARGIN_COMMAND, this.supportLeftMarginCommand);
            settings.put(KEY_LOW_POWER, this.lowPower);
            // Command bytes are turned into strings by AppUtils.bytesToString; the JSON
            // constructor turns them back with AppUtils.stringToBytes.
            settings.put(KEY_COMMAND_HEADER, AppUtils.bytesToString(this.initCommands));
            settings.put(KEY_COMMAND_CUTTER, AppUtils.bytesToString(this.cutterCommands));
            settings.put(KEY_COMMAND_DRAWER, AppUtils.bytesToString(this.drawerCommands));
        }
        // Kitchen groups and edited are written for every preset, and edited is true whatever the
        // dirty flags say.
        dst.put(KEY_KITCHEN_GROUPS, JsonUtils.toJsonArray(this.kitchenGroups, false));
        dst.put(KEY_EDITED, true);
    }

    /**
     * mName is the text stored under connectionType in JSON and matched by fromName.
     */
    public enum ConnectionType {
        Ethernet("Ethernet"),
        Bluetooth("Bluetooth"),
        USB("USB");

        public static final ConnectionType DEFAULT = ConnectionType.Ethernet;

        public String mName;

        ConnectionType(String name) {
            this.mName = name;
        }

        /**
         * Matching ignores case, so "usb" finds USB. A null or unknown name gives Ethernet instead
         * of throwing.
         */
        public static ConnectionType fromName(String name) {
            for (ConnectionType e : values()) {
                if (e.mName.equalsIgnoreCase(name)) {
                    return e;
                }
            }
            return DEFAULT;
        }
    }

    public enum PrintMode {
        Graphics("Graphics"),
        Text("Text");

        public static final PrintMode DEFAULT = PrintMode.Graphics;

        public String mName;

        PrintMode(String name) {
            this.mName = name;
        }

        /**
         * Matching ignores case, and a null or unknown name gives Graphics.
         */
        public static PrintMode fromName(String name) {
            for (PrintMode e : values()) {
                if (e.mName.equalsIgnoreCase(name)) {
                    return e;
                }
            }
            return DEFAULT;
        }
    }


    /**
     * Each constant carries the name stored in JSON, a display title, a character code table byte,
     * the three-letter language codes it covers and an encoding name.
     */
    public enum PrintEncoding {
        CP858("CP858", "Latin (CP858)", (byte) 19,
                new String[]{"eng", "deu", "spa", "por", "fra", "ind", "ita", "nld"}, "CP858"),
        CP866("CP866", "Cyrillic (CP866)", (byte) 17,
                new String[]{"rus", "ukr", "bul"}, "CP866"),
        CP852("CP852", "Latin2 (CP852)", (byte) 18,
                new String[]{"pol", "ron", "hun"}, "CP852"),
        CP1253("CP1253", "Greek (CP1253)", (byte) 7,
                new String[]{"ell"}, "CP1253"),
        CP1257("CP1257", "Estonian (CP1257)", (byte) 25,
                new String[]{"est"}, "CP1257");

        public static final PrintEncoding DEFAULT = PrintEncoding.CP858;

        public String mName;
        public String mTitle;
        public byte mCharacterCodeTable;
        public String[] mSupportedLangs;
        public String mEncoding;

        PrintEncoding(String name, String title, byte charsetId, String[] supportedLangs, String encoding) {
            this.mName = name;
            this.mTitle = title;
            this.mCharacterCodeTable = charsetId;
            this.mSupportedLangs = supportedLangs;
            this.mEncoding = encoding;
        }

        /**
         * Matching ignores case, and a null or unknown name gives CP858.
         */
        public static PrintEncoding fromName(String name) {
            for (PrintEncoding e : values()) {
                if (e.mName.equalsIgnoreCase(name)) {
                    return e;
                }
            }
            return DEFAULT;
        }
    }


    /**
     * For each paper width in millimetres, lists the allowed print widths and text column counts
     * and names a default for each. For 80 mm the defaults are 72 and 48; for 58 mm they are 48
     * and 32.
     */
    public enum PaperWidth {
        MM58(58, new int[]{48, 54}, 48, new int[]{32, 36}, 32),
        MM80(80, new int[]{64, 72}, 72, new int[]{42, 48}, 48);

        public static final PaperWidth DEFAULT = PaperWidth.MM80;

        public int mPaperWidth;
        public int[] mPrintWidths;
        public int mDefaultPrintWidth;
        public int[] mPrintColumnss;
        public int mDefaultPrintColumns;

        PaperWidth(int paperWidth, int[] printWidths, int defaultPrintWidth, int[] printColumnss, int defaultPrintColumns) {
            this.mPaperWidth = paperWidth;
            this.mPrintWidths = printWidths;
            this.mDefaultPrintWidth = defaultPrintWidth;
            this.mPrintColumnss = printColumnss;
            this.mDefaultPrintColumns = defaultPrintColumns;
        }

        /**
         * Throws IllegalArgumentException for any value other than 58 or 80.
         */
        public static PaperWidth fromValue(long value) {
            for (PaperWidth e : values()) {
                if (e.mPaperWidth == value) {
                    return e;
                }
            }
            throw new IllegalArgumentException("Invalid width of PaperWidth");
        }

        /**
         * The default goes through PrintWidth.fromValue, so every default listed here must also
         * exist as a PrintWidth constant, or the lookup throws.
         */
        public PrintWidth getDefaultPrintWidth() {
            return PrintWidth.fromValue(this.mDefaultPrintWidth);
        }

        /**
         * Builds the result in array order, so MM58 yields MM48 then MM54. Every listed width must
         * exist in PrintWidth.
         */
        public PrintWidth[] getPrintWidths() {
            PrintWidth[] printWidths = new PrintWidth[this.mPrintWidths.length];
            for (int idx = 0, cnt = this.mPrintWidths.length; idx < cnt; ++idx) {
                printWidths[idx] = PrintWidth.fromValue(this.mPrintWidths[idx]);
            }
            return printWidths;
        }

        public PrintColumns getDefaultPrintColumns() {
            return PrintColumns.fromValue(this.mDefaultPrintColumns);
        }

        /**
         * Builds the result in array order, so MM80 yields SW42 then SW48.
         */
        public PrintColumns[] getPrintColumnsList() {
            PrintColumns[] printColumnsList = new PrintColumns[this.mPrintColumnss.length];
            for (int idx = 0, cnt = this.mPrintColumnss.length; idx < cnt; ++idx) {
                printColumnsList[idx] = PrintColumns.fromValue(this.mPrintColumnss[idx]);
            }
            return printColumnsList;
        }
    }

    /**
     * mAllowedPaperWidth ties each print width to its paper. mPerPaperWidthOrdinal is its position
     * in that paper's mPrintWidths list, so MM72 is index 1 of {64, 72}.
     */
    public enum PrintWidth {
        MM48(48, 58, 0),
        MM54(54, 58, 1),
        MM64(64, 80, 0),
        MM72(72, 80, 1);

        public int mPrintWidth;
        public int mAllowedPaperWidth;
        public int mPerPaperWidthOrdinal;

        PrintWidth(int printWidth, int allowedPaperWidth, int perPaperWidthOrdinal) {
            this.mPrintWidth = printWidth;
            this.mAllowedPaperWidth = allowedPaperWidth;
            this.mPerPaperWidthOrdinal = perPaperWidthOrdinal;
        }

        /**
         * Throws IllegalArgumentException for widths that are not listed.
         */
        public static PrintWidth fromValue(long value) {
            for (PrintWidth e : values()) {
                if (e.mPrintWidth == value) {
                    return e;
                }
            }
            throw new IllegalArgumentException("Invalid width of PrintWidth");
        }

        /**
         * Same lookup as fromValue, but an unlisted width such as 60 gives MM72 instead of
         * throwing.
         */
        public static PrintWidth fromValueOrDefault(long value) {
            for (PrintWidth e : values()) {
                if (e.mPrintWidth == value) {
                    return e;
                }
            }
            return MM72;
        }

        /**
         * Resolves through PaperWidth.fromValue, so MM54 maps to MM58.
         */
        public PaperWidth getPaperWidth() {
            return PaperWidth.fromValue(this.mAllowedPaperWidth);
        }
    }

    /**
     * mDotsPerMM is the DPI divided by 25.4 millimetres per inch, rounded. 203 / 25.4 is about
     * 7.99, giving 8, and 180 / 25.4 is about 7.09, giving 7.
     */
    public enum PrintDpi {
        DPI180(180, 7),
        DPI203(203, 8);

        public static final PrintDpi DEFAULT = PrintDpi.DPI203;

        public int mDpi;
        public int mDotsPerMM;

        PrintDpi(int dpi, int dotsPerMM) {
            this.mDpi = dpi;
            this.mDotsPerMM = dotsPerMM;
        }

        /**
         * Never throws; any value other than 180 or 203 gives DPI203.
         */
        public static PrintDpi fromValue(long value) {
            for (PrintDpi e : values()) {
                if (e.mDpi == value) {
                    return e;
                }
            }
            return DEFAULT;
        }
    }

    /**
     * Like PrintWidth, each column count names its paper and its index in that paper's column
     * list, so SW36 is index 1 of {32, 36}.
     */
    public enum PrintColumns {
        SW32(32, 58, 0),
        SW36(36, 58, 1),
        SW42(42, 80, 0),
        SW48(48, 80, 1);

        public int mPrintColumns;
        public int mAllowedPaperWidth;
        public int mPerPaperWidthOrdinal;

        PrintColumns(int printColumns, int allowedPaperWidth, int perPaperWidthOrdinal) {
            this.mPrintColumns = printColumns;
            this.mAllowedPaperWidth = allowedPaperWidth;
            this.mPerPaperWidthOrdinal = perPaperWidthOrdinal;
        }

        /**
         * Throws IllegalArgumentException for counts that are not listed.
         */
        public static PrintColumns fromValue(long value) {
            for (PrintColumns e : values()) {
                if (e.mPrintColumns == value) {
                    return e;
                }
            }
            throw new IllegalArgumentException("Invalid columns of PrintColumns");
        }

        /**
         * An unlisted count such as 40 gives SW48 instead of throwing.
         */
        public static PrintColumns fromValueOrDefault(long value) {
            for (PrintColumns e : values()) {
                if (e.mPrintColumns == value) {
                    return e;
                }
            }
            return SW48;
        }

        /**
         * Resolves through PaperWidth.fromValue, so SW42 maps to MM80; toJson relies on this to
         * write the paper width in text mode.
         */
        public PaperWidth getPaperWidth() {
            return PaperWidth.fromValue(this.mAllowedPaperWidth);
        }
    }
}
