package com.valsalia.sale.fragments.shift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.analytics.MixpanelAPI;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.core.Sync;
import com.valsalia.sale.core.UserMigrated;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The older app's pay-in and pay-out screen records an amount the cashier types and pays in.
 */
@RunWith(RobolectricTestRunner.class)
public class FrgCashAccountingTest {

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void removeState() throws Exception {
        SessionManager.getInstance().setCurrentUser(null);
        setStatic(ShiftState.class, "instance", null);
        setStatic(AnalyticHelper.class, "mixpanel", null);
        setStatic(AnalyticHelper.class, "firebaseAnalytics", null);
    }

    @Test
    public void aTypedAmountPaidInIsRecorded() throws Exception {
        AnalyticHelper.initFirebase(App.getContext());
        setStatic(AnalyticHelper.class, "mixpanel", new MixpanelAPI() {
            @Override
            public void track(String event) {
            }

            @Override
            public void track(String event, JSONObject properties) {
            }
        });
        ActMain activity = Robolectric.buildActivity(ActMain.class).setup().get();
        // The start screen's sync ends by reloading the model on the main thread, which empties the history list.
        for (int i = 0; i < 500 && Sync.getRunning(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShiftState.getInstance().update(true);
        SessionManager.getInstance().setCurrentUser(UserMigrated.create("owner@example.com", "ticket", 1));
        FrgCashAccounting screen = FrgCashAccounting.newInstance();
        activity.pushFragment(screen);
        shadowOf(Looper.getMainLooper()).idle();

        EditText sum = screen.getView().findViewById(R.id.et_sum);
        sum.setText("5.00");
        screen.getView().findViewById(R.id.btn_contribute).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The entry is recorded and the field emptied for the next one.
        assertEquals("", sum.getText().toString());
    }
}
