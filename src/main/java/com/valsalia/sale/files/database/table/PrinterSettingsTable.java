/*
 * Defines the printer settings table's columns and converts PrinterSettings objects to and from
 * its rows. savePrinterSettings reuses one insert statement and fills it for each printer through
 * bindPrinterSettings, which takes parameter positions from the constants' declaration order.
 * loadPrinterSettings walks every row of the table, rebuilds each PrinterSettings from its
 * columns, and sorts the results into two caller-supplied collections by whether the id is zero.
 * Optional print options are written as SQL NULL when absent and read back as null, so a missing
 * value round-trips without gaining a default.
 */
package com.valsalia.sale.files.database.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valsalia.sale.data.PrinterSettings;
import com.valsalia.sale.files.database.DatabaseHelper;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.AppUtils;

import java.util.List;
import java.util.Map;

public enum PrinterSettingsTable implements Tables.Column {
    /**
     * Declaration order matters: bindPrinterSettings uses ordinal() + 1 as the parameter index, so
     * ID binds to 1 and IS_MARKED_TO_DELETE, the 25th constant, binds to 25.
     */
    ID(Tables.ColumnType.INTEGER),
    NAME(Tables.ColumnType.TEXT),

    MODEL_CODE(Tables.ColumnType.TEXT),
    CONNECTION_TYPE(Tables.ColumnType.TEXT),
    CONNECTION_IP_ADDRESS(Tables.ColumnType.TEXT),
    CONNECTION_BT_ADDRESS(Tables.ColumnType.TEXT),
    CONNECTION_USB_ADDRESS(Tables.ColumnType.TEXT),

    IS_PRINT_RECEIPT(Tables.ColumnType.INTEGER),
    IS_PRINT_KITCHEN_RECEIPT(Tables.ColumnType.INTEGER),
    IS_PRINT_AUTOMATICALLY(Tables.ColumnType.INTEGER),
    PRINT_MODE(Tables.ColumnType.TEXT),
    PRINT_WIDTH(Tables.ColumnType.INTEGER),
    PRINT_DPI(Tables.ColumnType.INTEGER),
    PRINT_COLUMNS(Tables.ColumnType.INTEGER),
    PRINT_ENCODING(Tables.ColumnType.TEXT),

    IS_SUPPORT_STATUS_COMMAND(Tables.ColumnType.INTEGER),
    IS_SUPPORT_LEFT_MARGIN_COMMAND(Tables.ColumnType.INTEGER),
    IS_LOW_POWER(Tables.ColumnType.INTEGER),
    /**
     * The three command columns hold raw byte arrays as BLOBs, written with bindBlob and read with
     * getBlob.
     */
    COMMAND_INITIALIZATION(Tables.ColumnType.BLOB),
    COMMAND_CUTTER(Tables.ColumnType.BLOB),
    COMMAND_DRAWER(Tables.ColumnType.BLOB),

    /**
     * Holds the kitchen group ids as text produced by AppUtils.formatLongArray and parsed back
     * with AppUtils.parseLongArray.
     */
    KITCHEN_CATEGORY_IDS(Tables.ColumnType.TEXT),

    /**
     * IS_EDITED carries PrinterSettings.isFullyModified() and IS_TOUCHED carries isModified(). The
     * load code pairs them the same way despite the differing names.
     */
    IS_EDITED(Tables.ColumnType.INTEGER),
    IS_TOUCHED(Tables.ColumnType.INTEGER),
    IS_MARKED_TO_DELETE(Tables.ColumnType.INTEGER);

    private final Tables.ColumnType type;
    private final String defaultValue;

    /**
     * Every column is given a null default value.
     */
    PrinterSettingsTable(Tables.ColumnType type) {
        this.type = type;
        this.defaultValue = null;
    }

    @Override
    public String getName() {
        return this.name();
    }

    @Override
    public Tables.ColumnType getType() {
        return type;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    private static int bindPrinterSettings(PrinterSettings printerSettings, SQLiteStatement statement) {
        // Clearing first drops every value bound for the previous printer, because the same
        // statement is reused across rows.
        statement.clearBindings();
        statement.bindLong(ID.ordinal() + 1, printerSettings.getId());
        statement.bindString(NAME.ordinal() + 1, printerSettings.getName());

        // Model preset and connection type are stored by their code and name fields. Loading maps
        // them back through PrinterModelPreset.findByCode and ConnectionType.valueOf.
        statement.bindString(MODEL_CODE.ordinal() + 1, printerSettings.getModelPreset().mModelCode);
        statement.bindString(CONNECTION_TYPE.ordinal() + 1, printerSettings.getConnectionType().mName);
        statement.bindString(CONNECTION_IP_ADDRESS.ordinal() + 1, printerSettings.getEthernetAddress());
        statement.bindString(CONNECTION_BT_ADDRESS.ordinal() + 1, printerSettings.getBluetoothAddress());
        statement.bindString(CONNECTION_USB_ADDRESS.ordinal() + 1, printerSettings.getUsbAddress());

        statement.bindLong(IS_PRINT_RECEIPT.ordinal() + 1, printerSettings.isPrintReceipts() ? 1 : 0);
        statement.bindLong(IS_PRINT_KITCHEN_RECEIPT.ordinal() + 1, printerSettings.isPrintKitchenReceipts() ? 1 : 0);
        statement.bindLong(IS_PRINT_AUTOMATICALLY.ordinal() + 1, printerSettings.isPrintAutomatically() ? 1 : 0);
        // Each optional print setting binds its underlying value when present and SQL NULL
        // otherwise. loadPrinterSettings detects the NULL with isNull and restores null.
        if (printerSettings.getPrintMode() != null) {
            statement.bindString(PRINT_MODE.ordinal() + 1, printerSettings.getPrintMode().mName);
        } else {
            statement.bindNull(PRINT_MODE.ordinal() + 1);
        }
        if (printerSettings.getPrintWidth() != null) {
            statement.bindLong(PRINT_WIDTH.ordinal() + 1, printerSettings.getPrintWidth().mPrintWidth);
        } else {
            statement.bindNull(PRINT_WIDTH.ordinal() + 1);
        }
        if (printerSettings.getPrintDpi() != null) {
            statement.bindLong(PRINT_DPI.ordinal() + 1, printerSettings.getPrintDpi().mDpi);
        } else {
            statement.bindNull(PRINT_DPI.ordinal() + 1);
        }
        if (printerSettings.getPrintColumns() != null) {
            statement.bindLong(PRINT_COLUMNS.ordinal() + 1, printerSettings.getPrintColumns().mPrintColumns);
        } else {
            statement.bindNull(PRINT_COLUMNS.ordinal() + 1);
        }
        if (printerSettings.getPrintEncoding() != null) {
            statement.bindString(PRINT_ENCODING.ordinal() + 1, printerSettings.getPrintEncoding().mName);
        } else {
            statement.bindNull(PRINT_ENCODING.ordinal() + 1);
        }

        statement.bindLong(IS_SUPPORT_STATUS_COMMAND.ordinal() + 1, printerSettings.isSupportStatusCommand() ? 1 : 0);
        statement.bindLong(IS_SUPPORT_LEFT_MARGIN_COMMAND.ordinal() + 1, printerSettings.isSupportLeftMarginCommand() ? 1 : 0);
        statement.bindLong(IS_LOW_POWER.ordinal() + 1, printerSettings.isLowPower() ? 1 : 0);
        statement.bindBlob(COMMAND_INITIALIZATION.ordinal() + 1, printerSettings.getInitCommands());
        statement.bindBlob(COMMAND_CUTTER.ordinal() + 1, printerSettings.getCutterCommands());
        statement.bindBlob(COMMAND_DRAWER.ordinal() + 1, printerSettings.getDrawerCommands());

        statement.bindString(KITCHEN_CATEGORY_IDS.ordinal() + 1, AppUtils.formatLongArray(printerSettings.getKitchenGroups()));

        // Modification and deletion flags go out as 1 or 0 and come back through the non-zero test
        // in loadPrinterSettings.
        statement.bindLong(IS_EDITED.ordinal() + 1, printerSettings.isFullyModified() ? 1 : 0);
        statement.bindLong(IS_TOUCHED.ordinal() + 1, printerSettings.isModified() ? 1 : 0);
        statement.bindLong(IS_MARKED_TO_DELETE.ordinal() + 1, printerSettings.isDeleted() ? 1 : 0);

        // Returns one past the last column index, 26 for the 25 columns.
        return values().length + 1;
    }

    public static void savePrinterSettings(Iterable<PrinterSettings> printerSettings) {
        // The same insert statement is reused for every printer, with one execute per item. An
        // empty iterable inserts nothing.
        SQLiteStatement statement = DatabaseHelper.getInsertStatement(Tables.PRINTER_SETTINGS);
        for (PrinterSettings ps : printerSettings) {
            bindPrinterSettings(ps, statement);
            statement.execute();
        }
    }

    public static void clearPrinterSettings() {
        DatabaseHelper.clear(Tables.PRINTER_SETTINGS);
    }

    /**
     * Fills the two caller-supplied collections instead of returning a result. Rows are appended
     * or put, and neither collection is cleared first.
     */
    public static void loadPrinterSettings(Map<Long, PrinterSettings> localPrinterSettings, List<PrinterSettings> newPrinterSettings) {
        // The cursor is closed in the finally block whether the loop finishes or a conversion
        // throws.
        Cursor cursor = DatabaseHelper.query(Tables.PRINTER_SETTINGS);
        try {

        // Column indexes are looked up once by name before the loop, so reading does not depend on
        // declaration order the way binding does.
        int idColumn = cursor.getColumnIndex(ID.getName());
        int nameColumn = cursor.getColumnIndex(NAME.getName());
        int modelCodeColumn = cursor.getColumnIndex(MODEL_CODE.getName());
        int connectionTypeColumn = cursor.getColumnIndex(CONNECTION_TYPE.getName());
        int connectionEthernetColumn = cursor.getColumnIndex(CONNECTION_IP_ADDRESS.getName());
        int connectionBluetoothColumn = cursor.getColumnIndex(CONNECTION_BT_ADDRESS.getName());
        int connectionUsbColumn = cursor.getColumnIndex(CONNECTION_USB_ADDRESS.getName());
        int isPrintReceiptColumn = cursor.getColumnIndex(IS_PRINT_RECEIPT.getName());
        int isPrintKitchenReceiptColumn = cursor.getColumnIndex(IS_PRINT_KITCHEN_RECEIPT.getName());
        int isPrintAutomaticallyColumn = cursor.getColumnIndex(IS_PRINT_AUTOMATICALLY.getName());
        int printModeColumn = cursor.getColumnIndex(PRINT_MODE.getName());
        int printWidthColumn = cursor.getColumnIndex(PRINT_WIDTH.getName());
        int printDpiColumn = cursor.getColumnIndex(PRINT_DPI.getName());
        int printColumnsColumn = cursor.getColumnIndex(PRINT_COLUMNS.getName());
        int printEncodingColumn = cursor.getColumnIndex(PRINT_ENCODING.getName());
        int isSupportStatusCommandColumn = cursor.getColumnIndex(IS_SUPPORT_STATUS_COMMAND.getName());
        int isSupportLeftMarginCommandColumn = cursor.getColumnIndex(IS_SUPPORT_LEFT_MARGIN_COMMAND.getName());
        int isPowerSavingColumn = cursor.getColumnIndex(IS_LOW_POWER.getName());
        int commandInitializationColumn = cursor.getColumnIndex(COMMAND_INITIALIZATION.getName());
        int commandCutterColumn = cursor.getColumnIndex(COMMAND_CUTTER.getName());
        int commandDrawerColumn = cursor.getColumnIndex(COMMAND_DRAWER.getName());
        int kitchenCategoryIdsJsonColumn = cursor.getColumnIndex(KITCHEN_CATEGORY_IDS.getName());
        int isPrintSettingsChangedColumn = cursor.getColumnIndex(IS_EDITED.getName());
        int isGroupsEditedColumn = cursor.getColumnIndex(IS_TOUCHED.getName());
        int isMarkedToDeleteColumn = cursor.getColumnIndex(IS_MARKED_TO_DELETE.getName());

        // On an empty table the cursor is already past the last row after moveToFirst, so the loop
        // body never runs and both collections stay unchanged.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            long id = cursor.getLong(idColumn);
            String name = cursor.getString(nameColumn);
            String modelCode = cursor.getString(modelCodeColumn);
            // findByCode resolves the stored model code to a preset, and what it returns for an
            // unknown code is decided there.
            PrinterSettingsPreferences.PrinterModelPreset modelPreset = PrinterSettingsPreferences.PrinterModelPreset.findByCode(modelCode);
            PrinterSettings.ConnectionType connectionType = PrinterSettings.ConnectionType.valueOf(cursor.getString(connectionTypeColumn));
            String connectionEthernetAddress = cursor.getString(connectionEthernetColumn);
            String connectionBluetoothAddress = cursor.getString(connectionBluetoothColumn);
            String connectionUsbAddress = cursor.getString(connectionUsbColumn);
            // Integer flags are true for any non-zero value, so 1 from bindPrinterSettings reads
            // back as true and 0 as false.
            boolean printReceipts = cursor.getLong(isPrintReceiptColumn) != 0;
            boolean printKitchenReceipts = cursor.getLong(isPrintKitchenReceiptColumn) != 0;
            boolean printAutomatically = cursor.getLong(isPrintAutomaticallyColumn) != 0;
            // Each optional setting is rebuilt only when its column is non-null. PrintWidth and
            // PrintColumns use fromValueOrDefault, while PrintMode, PrintDpi and PrintEncoding use
            // fromName or fromValue.
            PrinterSettings.PrintMode printMode = cursor.isNull(printModeColumn) ? null : PrinterSettings.PrintMode.fromName(cursor.getString(printModeColumn));
            PrinterSettings.PrintWidth printWidth = cursor.isNull(printWidthColumn) ? null : PrinterSettings.PrintWidth.fromValueOrDefault(cursor.getLong(printWidthColumn));
            PrinterSettings.PrintDpi printDpi = cursor.isNull(printDpiColumn) ? null : PrinterSettings.PrintDpi.fromValue(cursor.getLong(printDpiColumn));
            PrinterSettings.PrintColumns printColumns = cursor.isNull(printColumnsColumn) ? null : PrinterSettings.PrintColumns.fromValueOrDefault(cursor.getLong(printColumnsColumn));
            PrinterSettings.PrintEncoding printEncoding = cursor.isNull(printEncodingColumn) ? null : PrinterSettings.PrintEncoding.fromName(cursor.getString(printEncodingColumn));

            boolean isSupportStatusCommand = cursor.getLong(isSupportStatusCommandColumn) != 0;
            boolean isSupportLeftMarginCommand = cursor.getLong(isSupportLeftMarginCommandColumn) != 0;
            boolean isLowPower = cursor.getLong(isPowerSavingColumn) != 0;
            byte[] initCommands = cursor.getBlob(commandInitializationColumn);
            byte[] cutterCommands = cursor.getBlob(commandCutterColumn);
            byte[] drawerCommands = cursor.getBlob(commandDrawerColumn);

            // The stored text is turned back into ids by AppUtils.parseLongArray, the counterpart
            // of the formatLongArray call used when binding.
            long[] kitchenGroups = AppUtils.parseLongArray(cursor.getString(kitchenCategoryIdsJsonColumn));

            // The local names differ from the columns: isPrintSettingsChangedColumn points at
            // IS_EDITED and isGroupsEditedColumn at IS_TOUCHED.
            boolean isFullyModified = cursor.getLong(isPrintSettingsChangedColumn) != 0;
            boolean isModified = cursor.getLong(isGroupsEditedColumn) != 0;
            boolean isDeleted = cursor.getLong(isMarkedToDeleteColumn) != 0;

            // Arguments are passed positionally in column order, so any change to the
            // constructor's parameter order must be mirrored here.
            PrinterSettings printerSettings = new PrinterSettings(
                    id,
                    name,
                    modelPreset,
                    connectionType,
                    connectionEthernetAddress,
                    connectionBluetoothAddress,
                    connectionUsbAddress,
                    printReceipts,
                    printKitchenReceipts,
                    printAutomatically,
                    printMode,
                    printWidth,
                    printDpi,
                    printColumns,
                    printEncoding,
                    isSupportStatusCommand,
                    isSupportLeftMarginCommand,
                    isLowPower,
                    initCommands,
                    cutterCommands,
                    drawerCommands,
                    kitchenGroups,
                    isFullyModified,
                    isModified,
                    isDeleted
            );

            // Printers without a server id have not been synced yet
            if (printerSettings.getId() == 0) {
                newPrinterSettings.add(printerSettings);
            } else {
                // The map is keyed by id, so if two rows share a non-zero id, the later row
                // replaces the earlier one. Zero-id rows are all kept in the list.
                localPrinterSettings.put(printerSettings.getId(), printerSettings);
            }

            // Advancing is the only way the loop ends, by stepping past the last row.
            cursor.moveToNext();
        }
        } finally {
            cursor.close();
        }
    }

}
