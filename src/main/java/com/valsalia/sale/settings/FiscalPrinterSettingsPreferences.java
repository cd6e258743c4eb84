/*
 * Stores the fiscal printer's model, connection type, name and MAC address in the app's
 * SharedPreferences, behind a single enum instance. The constructor loads an encrypted settings
 * bundle. savePrinterSettings() copies the four keys from the encrypted file into preferences.
 * Getters read preferences on every call and fall back to NONE or null. FiscalPrinterModel lists
 * the supported models with their receipt width, connection type and a factory that builds a
 * Printer2.
 */
package com.valsalia.sale.settings;

import android.os.Bundle;

import com.valsalia.printers.connection.PrinterContext;
import com.valsalia.printers.periphery.impl.FiscalPrinterImpl;
import com.valsalia.printers.periphery.abstraction.Printer2;
import com.valsalia.sale.R;
import com.valsalia.sale.files.AppPreferences;
import com.valsalia.sale.files.CryptedBundle;
import com.valsalia.sale.utils.ResourceUtils;

import rx.functions.Func2;

public enum FiscalPrinterSettingsPreferences {
    INSTANCE;

    private final CryptedBundle.CryptedFile CRYPTED_FILE = CryptedBundle.CryptedFile.PRINTER_SETTINGS;

    public static FiscalPrinterSettingsPreferences getInstance() {
        return INSTANCE;
    }

    /**
     * Runs once, when the enum class initialises; an empty Bundle is used if the encrypted file
     * cannot be loaded.
     */
    FiscalPrinterSettingsPreferences() {
        bundle = CryptedBundle.load(CRYPTED_FILE);

        if (bundle == null) {
            bundle = new Bundle();
        }
    }

    private volatile Bundle bundle;

    /**
     * Loads the encrypted file again, independently of the instance bundle, and writes nothing if
     * it is missing. A key absent from the bundle yields null, and putString(key, null) removes
     * that key from preferences.
     */
    public static void savePrinterSettings() {
        Bundle bundle = CryptedBundle.load(CryptedBundle.CryptedFile.PRINTER_SETTINGS);
        if (bundle == null) {
            return;
        }

        AppPreferences.getPreferences().edit()
                .putString(PRINTER_NAME_FISCAL, bundle.getString(PRINTER_NAME_FISCAL))
                .putString(PRINTER_MAC_FISCAL, bundle.getString(PRINTER_MAC_FISCAL))
                .putString(PRINTER_CONNECTION_TYPE_FISCAL, bundle.getString(PRINTER_CONNECTION_TYPE_FISCAL))
                .putString(PRINTER_MODEL_FISCAL, bundle.getString(PRINTER_MODEL_FISCAL))
                .apply();
    }

    // Printer settings
    private static final String PRINTER_MODEL_FISCAL = "PRINTER_MODEL_FISCAL";
    private static final String PRINTER_NAME_FISCAL = "PRINTER_NAME_FISCAL";
    private static final String PRINTER_MAC_FISCAL = "PRINTER_MAC_FISCAL";
    private static final String PRINTER_CONNECTION_TYPE_FISCAL = "PRINTER_CONNECTION_TYPE_FISCAL";

    /**
     * The stored name is parsed with valueOf; it defaults to NONE, and a stored name matching no
     * constant throws IllegalArgumentException.
     */
    public FiscalPrinterSettingsPreferences.FiscalPrinterModel getModel() {
        return FiscalPrinterSettingsPreferences.FiscalPrinterModel.valueOf(AppPreferences.getPreferences().getString(PRINTER_MODEL_FISCAL, FiscalPrinterSettingsPreferences.FiscalPrinterModel.NONE.name()));
    }

    public void setModel(FiscalPrinterSettingsPreferences.FiscalPrinterModel model) {
        // Skips the write when the model is unchanged.
        if (model == getModel()) return;
        AppPreferences.getPreferences().edit()
                .putString(PRINTER_MODEL_FISCAL, model.name())
                .apply();
    }

    public FiscalPrinterSettingsPreferences.FiscalPrinterModel.PrinterConnectionType getConnectionType() {
        return FiscalPrinterSettingsPreferences.FiscalPrinterModel.PrinterConnectionType.valueOf(AppPreferences.getPreferences().getString(PRINTER_CONNECTION_TYPE_FISCAL, FiscalPrinterSettingsPreferences.FiscalPrinterModel.PrinterConnectionType.NONE.name()));
    }

    public void setConnectionType(FiscalPrinterSettingsPreferences.FiscalPrinterModel.PrinterConnectionType connectionType) {
        if (connectionType == getConnectionType()) return;

        // A null type differs from any stored value, so it is written as null; this removes the
        // key, and the next read returns NONE.
        AppPreferences.getPreferences()
                .edit()
                .putString(PRINTER_CONNECTION_TYPE_FISCAL, connectionType == null ? null : connectionType.name())
                .apply();
    }

    /**
     * Returns null when no address has been stored.
     */
    public String getMacAddress() {
        return AppPreferences.getPreferences().getString(PRINTER_MAC_FISCAL, null);
    }

    /**
     * Name and MAC are written in one edit, so they are applied together.
     */
    public void setNameAndMac(String printerName, String macAddress) {
        AppPreferences.getPreferences().edit()
                .putString(PRINTER_NAME_FISCAL, printerName)
                .putString(PRINTER_MAC_FISCAL, macAddress)
                .apply();
    }

    public enum FiscalPrinterModel {
        /**
         * NONE has width 0 and a null connection type and factory, so mFactory must be checked
         * before use.
         */
        NONE(ResourceUtils.getString(R.string.no_registrars), 0, null, null),
        /**
         * Both models use Bluetooth and the same FP factory.
         */
        MINI_FP5401("MINI-FP54.01 (Bluetooth)", 78, PrinterConnectionType.BLUETOOTH, Factory.FP),
        MINI_FP8101("MINI-FP81.01 (Bluetooth)", 78, PrinterConnectionType.BLUETOOTH, Factory.FP),


        ;

        public enum PrinterConnectionType {
            NONE("None"),
            BLUETOOTH("Bluetooth"),
            ETHERNET("Ethernet");

            public final String connectionName;

            /**
             * connectionName is a display label, not the value stored in preferences; the
             * constant's name() is stored.
             */
            PrinterConnectionType(String name) {
                this.connectionName = name;
            }
        }

        public final String mModelName;
        public final int mReceiptWidth;
        public final PrinterConnectionType mConnectionType;
        public final Factory mFactory;

        FiscalPrinterModel(String modelName, int receiptWidth, PrinterConnectionType connectionType, Factory fabrika) {
            mModelName = modelName;
            mReceiptWidth = receiptWidth;
            mConnectionType = connectionType;
            mFactory = fabrika;
        }

        public enum Factory {
            /**
             * Builds a FiscalPrinterImpl from the model's display name, e.g. MINI_FP5401 passes
             * "MINI-FP54.01 (Bluetooth)".
             */
            FP(new Func2<FiscalPrinterModel, PrinterContext, Printer2>() {
                @Override
                public Printer2 call(FiscalPrinterModel fiscalPrinterModel, PrinterContext printerContext) {
                    return new FiscalPrinterImpl(fiscalPrinterModel.mModelName, printerContext);
                }
            });

            public final Func2<FiscalPrinterModel, PrinterContext, Printer2> mFactory;

            Factory(Func2<FiscalPrinterModel, PrinterContext, Printer2> factory) {
                mFactory = factory;
            }
        }

    }
}
