package com.valsalia.sale.view.settings;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.settings.FiscalPrinterSettingsPreferences;
import com.valsalia.sale.settings.FiscalPrinterSettingsPreferences.FiscalPrinterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The fiscal printer page of the settings: the fiscal printer model (or none), and for a Bluetooth model the
 * paired device it prints on. Each choice is saved at once.
 */
public class FiscalPrintersView extends SettingsPrintersView {

    private final FiscalPrinterSettingsPreferences preferences = FiscalPrinterSettingsPreferences.getInstance();
    private final Spinner modelSpinner;
    private final View deviceLabel;
    private final Spinner deviceSpinner;
    private final List<BluetoothDevice> devices = new ArrayList<>();

    public FiscalPrintersView(Context context) {
        super(context);

        TextView modelLabel = new TextView(context);
        modelLabel.setText(R.string.fiscal_printer_model);
        content.addView(modelLabel);
        modelSpinner = new Spinner(context);
        List<String> modelNames = new ArrayList<>();
        for (FiscalPrinterModel model : FiscalPrinterModel.values()) {
            modelNames.add(model.mModelName);
        }
        modelSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, modelNames));
        modelSpinner.setSelection(preferences.getModel().ordinal());
        content.addView(modelSpinner);

        TextView label = new TextView(context);
        label.setText(R.string.bluetooth_printer_name);
        deviceLabel = label;
        content.addView(deviceLabel);
        deviceSpinner = new Spinner(context);
        content.addView(deviceSpinner);
        fillDevices();

        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FiscalPrinterModel model = FiscalPrinterModel.values()[position];
                preferences.setModel(model);
                preferences.setConnectionType(model.mConnectionType);
                updateDeviceVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        deviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BluetoothDevice device = devices.get(position);
                if (device != null) {
                    preferences.setNameAndMac(device.getName(), device.getAddress());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        updateDeviceVisibility();
    }

    /** The paired Bluetooth devices, the saved one selected. */
    private void fillDevices() {
        devices.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.getBondedDevices() != null) {
            devices.addAll(adapter.getBondedDevices());
        }
        List<String> names = new ArrayList<>();
        int selected = -1;
        for (int i = 0; i < devices.size(); i++) {
            names.add(devices.get(i).getName() + " (" + devices.get(i).getAddress() + ")");
            if (devices.get(i).getAddress().equals(preferences.getMacAddress())) {
                selected = i;
            }
        }
        // A saved printer that is not paired stays chosen, listed first, until another device is picked.
        if (selected < 0 && preferences.getMacAddress() != null && !devices.isEmpty()) {
            devices.add(0, null);
            names.add(0, preferences.getMacAddress());
            selected = 0;
        }
        deviceSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, names));
        if (selected >= 0) {
            deviceSpinner.setSelection(selected);
        }
    }

    private void updateDeviceVisibility() {
        boolean bluetooth = preferences.getModel().mConnectionType == FiscalPrinterModel.PrinterConnectionType.BLUETOOTH;
        deviceLabel.setVisibility(bluetooth ? VISIBLE : GONE);
        deviceSpinner.setVisibility(bluetooth ? VISIBLE : GONE);
    }
}
