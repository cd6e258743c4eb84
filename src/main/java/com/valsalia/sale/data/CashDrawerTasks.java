package com.valsalia.sale.data;

import com.valsalia.printers.periphery.abstraction.AlphaNumericPrinter;
import com.valsalia.printers.periphery.abstraction.GraphicsPrinter;
import com.valsalia.sale.R;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.Map;

/**
 * Tasks a printer queue runs for the cash drawer wired to its printer. OPEN is one shared task: a
 * printer given it only opens the drawer (it prints and cuts nothing).
 */
public final class CashDrawerTasks {

    public static final PrinterSettingsPreferences.PrintTask OPEN = new OpenDrawerTask();

    private CashDrawerTasks() {
    }

    private static final class OpenDrawerTask extends PrinterSettingsPreferences.PrintTask
            implements GraphicsPrinter.Callback, AlphaNumericPrinter.Callback {

        @Override
        public String getTitle() {
            return ResourceUtils.getString(R.string.open_cash_drawer);
        }

        @Override
        public void print(GraphicsPrinter.Builder builder, Map<String, Object> options) {
            builder.openCashDrawer();
        }

        @Override
        public void print(AlphaNumericPrinter.Builder builder, Map<String, Object> options) {
            builder.openCashDrawer();
        }

        @Override
        protected void onStart() {
        }

        @Override
        protected void onFinish() {
        }
    }
}
