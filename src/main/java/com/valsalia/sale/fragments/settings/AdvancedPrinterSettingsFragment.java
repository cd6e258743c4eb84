package com.valsalia.sale.fragments.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.valsalia.sale.R;
import com.valsalia.sale.data.PrinterSettings.PrintColumns;
import com.valsalia.sale.data.PrinterSettings.PrintDpi;
import com.valsalia.sale.data.PrinterSettings.PrintEncoding;
import com.valsalia.sale.data.PrinterSettings.PrintMode;
import com.valsalia.sale.data.PrinterSettings.PrintWidth;
import com.valsalia.sale.dialogs.BaseDialogFragment;
import com.valsalia.sale.utils.AppUtils;

/**
 * The advanced settings of a printer being edited: print mode, print width, resolution,
 * characters per line, character set, the command bytes and the two command flags. It gets the
 * values from FrgEditPrinter in its arguments and hands them back as an OK result under the same
 * keys (enums as ordinals); Cancel hands nothing back.
 */
public class AdvancedPrinterSettingsFragment extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dlg_advanced_printer_settings, null);

        final Spinner printMode = spinner(view, R.id.dlg_advanced_printer_settings_print_mode, names(PrintMode.values()), args.getInt("mPrintMode"));
        final Spinner printWidth = spinner(view, R.id.dlg_advanced_printer_settings_print_width, names(PrintWidth.values()), args.getInt("mPrintWidth"));
        final Spinner printDpi = spinner(view, R.id.dlg_advanced_printer_settings_print_dpi, names(PrintDpi.values()), args.getInt("mPrintDpi"));
        final Spinner printColumns = spinner(view, R.id.dlg_advanced_printer_settings_print_columns, names(PrintColumns.values()), args.getInt("mPrintColumns"));
        final Spinner printEncoding = spinner(view, R.id.dlg_advanced_printer_settings_print_encoding, names(PrintEncoding.values()), args.getInt("mPrintEncoding"));

        final byte[] initCommands = orEmpty(args.getByteArray("mBytesCommandsInitialization"));
        final byte[] cutterCommands = orEmpty(args.getByteArray("mBytesCommandsCutter"));
        final byte[] drawerCommands = orEmpty(args.getByteArray("mBytesCommandsDrawer"));
        final EditText init = (EditText) view.findViewById(R.id.dlg_advanced_printer_settings_init_commands);
        final EditText cutter = (EditText) view.findViewById(R.id.dlg_advanced_printer_settings_cutter_commands);
        final EditText drawer = (EditText) view.findViewById(R.id.dlg_advanced_printer_settings_drawer_commands);
        init.setText(AppUtils.bytesToString(initCommands));
        cutter.setText(AppUtils.bytesToString(cutterCommands));
        drawer.setText(AppUtils.bytesToString(drawerCommands));

        final CheckBox statusCommand = (CheckBox) view.findViewById(R.id.dlg_advanced_printer_settings_status_command);
        final CheckBox leftMarginCommand = (CheckBox) view.findViewById(R.id.dlg_advanced_printer_settings_left_margin_command);
        statusCommand.setChecked(args.getBoolean("mIsSupportStatusCommand"));
        leftMarginCommand.setChecked(args.getBoolean("mIsSupportLeftMarginCommand"));

        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.advanced_printer_settings)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    Bundle result = new Bundle();
                    result.putInt("mPrintMode", printMode.getSelectedItemPosition());
                    result.putInt("mPrintWidth", printWidth.getSelectedItemPosition());
                    result.putInt("mPrintDpi", printDpi.getSelectedItemPosition());
                    result.putInt("mPrintColumns", printColumns.getSelectedItemPosition());
                    result.putInt("mPrintEncoding", printEncoding.getSelectedItemPosition());
                    // Text that is no hex byte string keeps the bytes the printer had.
                    result.putByteArray("mBytesCommandsInitialization", AppUtils.stringToBytes(init.getText().toString(), initCommands));
                    result.putByteArray("mBytesCommandsCutter", AppUtils.stringToBytes(cutter.getText().toString(), cutterCommands));
                    result.putByteArray("mBytesCommandsDrawer", AppUtils.stringToBytes(drawer.getText().toString(), drawerCommands));
                    result.putBoolean("mIsSupportStatusCommand", statusCommand.isChecked());
                    result.putBoolean("mIsSupportLeftMarginCommand", leftMarginCommand.isChecked());
                    setResult(new Intent().putExtras(result));
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> sendResult(null))
                .create();
    }

    private static byte[] orEmpty(byte[] bytes) {
        return bytes != null ? bytes : new byte[0];
    }

    private Spinner spinner(View root, int id, String[] names, int selected) {
        Spinner spinner = (Spinner) root.findViewById(id);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        if (selected >= 0 && selected < names.length) {
            spinner.setSelection(selected);
        }
        return spinner;
    }

    private static String[] names(PrintMode[] values) {
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) names[i] = values[i].mName;
        return names;
    }

    private static String[] names(PrintWidth[] values) {
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) names[i] = values[i].mPrintWidth + " mm";
        return names;
    }

    private static String[] names(PrintDpi[] values) {
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) names[i] = values[i].mDpi + " dpi";
        return names;
    }

    private static String[] names(PrintColumns[] values) {
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) names[i] = String.valueOf(values[i].mPrintColumns);
        return names;
    }

    private static String[] names(PrintEncoding[] values) {
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) names[i] = values[i].mTitle;
        return names;
    }
}
