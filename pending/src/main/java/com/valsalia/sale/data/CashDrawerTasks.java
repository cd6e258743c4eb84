package com.valsalia.sale.data;

import com.valsalia.printers.periphery.abstraction.AlphaNumericPrinter;
import com.valsalia.printers.periphery.abstraction.GraphicsPrinter;
import com.valsalia.sale.R;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.Map;

/**
 * Tasks a printer queue runs for the cash drawer wired to its printer. OPEN is one shared task:
 * a printer given it sends its drawer commands instead of printing.
 */
public final class CashDrawerTasks {

    public static final PrinterSettingsPreferences.PrintTask OPEN = new OpenDrawerTask();

    /** Prints nothing: the printer sends its drawer commands (and, having printed nothing, doesn't cut). */
    private static final class OpenDrawerTask extends PrinterSettingsPreferences.PrintTask
            implements GraphicsPrinter.Callback, AlphaNumericPrinter.Callback {

        @Override
        public void print(GraphicsPrinter.Builder builder, Map<String, Object> options) {
            builder.openCashDrawer();
        }

        @Override
        public void print(AlphaNumericPrinter.Builder builder, Map<String, Object> options) {
            builder.openCashDrawer();
        }

        public String getTitle() {
            return ResourceUtils.getString(R.string.open_cash_drawer);
        }

        @Override
        protected void onStart() {
        }

        @Override
        protected void onFinish() {
        }
    }

    private CashDrawerTasks() {
    }
}
