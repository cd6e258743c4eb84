package com.valsalia.sale.fragments.loyalty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.valsalia.sale.OldAppScreens;
import com.valsalia.sale.R;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.data.Outlet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older app's client form, opened with a client to fill in the owner's details.
 */
@RunWith(RobolectricTestRunner.class)
public class FrgCreateClientTest {

    @After
    public void removeState() throws Exception {
        SessionManager.getInstance().setOutletAndCashRegister(null, null);
        OldAppScreens.removeTrackers();
    }

    @Test
    public void okOnAnExistingClientSavesTheOwnersDetailsOfThatClient() throws Exception {
        ActMain activity = OldAppScreens.start();
        SessionManager.getInstance().setOutletAndCashRegister(
                new Outlet(3L, "Main", "", "", "", "", "", null, 1L, "", "", "en"), null);
        Client client = Client.fromJson(new JSONObject(
                "{\"id\":7,\"publicId\":\"c7\",\"phone\":\"+380501234567\",\"visits\":2,\"credits\":0}"));
        FrgCreateClient screen = FrgCreateClient.newInstance(client);
        activity.pushFragment(screen);
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) screen.getView().findViewById(R.id.frg_create_client_name)).setText("Ann");
        activity.findViewById(R.id.menu_button).performClick();
        // No server answers here, so the request fails and its error is shown.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("Request setClientsDataByOwner")));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.equals("Request createClient")));
    }
}
