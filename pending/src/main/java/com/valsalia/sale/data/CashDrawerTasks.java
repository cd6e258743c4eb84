package com.valsalia.sale.data;

import com.valsalia.sale.R;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.ResourceUtils;

/**
 * Tasks a printer queue runs for the cash drawer wired to its printer. OPEN is one shared task:
 * a printer given it sends its drawer commands instead of printing.
 */
public final class CashDrawerTasks {

    public static final PrinterSettingsPreferences.PrintTask OPEN = new PrinterSettingsPreferences.PrintTask() {
        public String getTitle() {
            return ResourceUtils.getString(R.string.open_cash_drawer);
        }

        @Override
        protected void onStart() {
        }

        @Override
        protected void onFinish() {
        }
    };

    private CashDrawerTasks() {
    }
}
