package com.valsalia.sale.fragments.loyalty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.analytics.MixpanelAPI;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.Sync;
import com.valsalia.sale.data.Client;
import com.valsalia.sale.data.Outlet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The older app's client form, opened with a client to fill in the owner's details.
 */
@RunWith(RobolectricTestRunner.class)
public class FrgCreateClientTest {

    private static void setStatic(String name, Object value) throws Exception {
        Field field = AnalyticHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void removeState() throws Exception {
        SessionManager.getInstance().setOutletAndCashRegister(null, null);
        setStatic("mixpanel", null);
        setStatic("firebaseAnalytics", null);
    }

    @Test
    public void okOnAnExistingClientSavesTheOwnersDetailsOfThatClient() throws Exception {
        AnalyticHelper.initFirebase(App.getContext());
        setStatic("mixpanel", new MixpanelAPI() {
            @Override
            public void track(String event) {
            }

            @Override
            public void track(String event, JSONObject properties) {
            }
        });
        ActMain activity = Robolectric.buildActivity(ActMain.class).setup().get();
        for (int i = 0; i < 500 && Sync.getRunning(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
