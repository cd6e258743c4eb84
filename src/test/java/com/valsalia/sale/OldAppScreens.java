package com.valsalia.sale;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.analytics.MixpanelAPI;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.Sync;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * Opens the older app's main activity for a test of one of its screens. The sign-in form ActMain opens first
 * reports its showing; nothing in this build sets up the older app's analytics, so the tests give it a tracker
 * that sends nothing and Firebase's, and take them away after.
 */
public final class OldAppScreens {

    private OldAppScreens() {
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = AnalyticHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts ActMain and waits for its first sync, which ends by reloading the model on the main thread. */
    public static ActMain start() throws Exception {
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
        return activity;
    }

    public static void removeTrackers() throws Exception {
        setStatic("mixpanel", null);
        setStatic("firebaseAnalytics", null);
    }
}
