package com.valsalia.sale.view.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.data.PrinterSettings;
import com.valsalia.sale.settings.PrinterSettingsPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The printers page of the settings: the saved printers by name, with their model; a tap opens the printer
 * editor on that printer. The list is read again each time the page is shown, or says there are no printers.
 */
public class PrinterListView extends SettingsPrintersView {

    public PrinterListView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        fill();
    }

    private void fill() {
        content.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        Map<String, PrinterSettings> printers = PrinterSettingsPreferences.getInstance().getMapPrinterSettingses();
        List<String> names = new ArrayList<>(printers.keySet());
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        if (names.isEmpty()) {
            View row = inflater.inflate(android.R.layout.simple_list_item_1, content, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(R.string.no_printers);
            content.addView(row);
            return;
        }
        for (final String name : names) {
            PrinterSettings printer = printers.get(name);
            View row = inflater.inflate(android.R.layout.simple_list_item_2, content, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(printer.getName());
            ((TextView) row.findViewById(android.R.id.text2)).setText(String.valueOf(printer.getModelPreset()));
            row.setOnClickListener(v -> {
                if (startDialogListener != null) {
                    startDialogListener.onOpenPrinterEdit(name);
                }
            });
            content.addView(row);
        }
    }
}
