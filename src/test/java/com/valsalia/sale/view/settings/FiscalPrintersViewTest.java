package com.valsalia.sale.view.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.valsalia.sale.settings.FiscalPrinterSettingsPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FiscalPrintersViewTest {

    /** Opening the page while the saved printer is not paired keeps it; the spinner's first device is not saved. */
    @Test
    public void openingThePageKeepsASavedPrinterThatIsNotPaired() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice paired = ShadowBluetoothDevice.newInstance("11:22:33:44:55:66");
        shadowOf(paired).setName("Other");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(paired));
        FiscalPrinterSettingsPreferences preferences = FiscalPrinterSettingsPreferences.getInstance();
        preferences.setModel(FiscalPrinterSettingsPreferences.FiscalPrinterModel.MINI_FP5401);
        preferences.setNameAndMac("Saved", "AA:BB:CC:DD:EE:FF");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FiscalPrintersView(activity));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("AA:BB:CC:DD:EE:FF", preferences.getMacAddress());
    }
}
