package com.valsalia.sale.fragments.items;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.analytics.MixpanelAPI;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.Sync;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The older app's category screen, opened from the item editor to create the item's category.
 */
@RunWith(RobolectricTestRunner.class)
public class FrgEditWareCategoryTest {

    private static void setStatic(String name, Object value) throws Exception {
        Field field = AnalyticHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void removeTrackers() throws Exception {
        setStatic("mixpanel", null);
        setStatic("firebaseAnalytics", null);
    }

    @Test
    public void aCategoryWhoseSaveFailsIsNotHandedToTheItemEditor() throws Exception {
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
        FrgEditWareCategory screen = new FrgEditWareCategory();
        Bundle args = new Bundle();
        args.putString(FrgEditWare.CREATE_NEW_CATEGORY_COMMAND, FrgEditWare.CREATE_NEW_CATEGORY_COMMAND);
        screen.setArguments(args);
        activity.pushFragment(screen);
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) screen.getView().findViewById(R.id.frg_edit_ware_category_et_name)).setText("Drinks");
        activity.findViewById(R.id.menu_button).performClick();
        // No server answers here, so the save fails and its error is shown.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(ShadowToast.getLatestToast());
        assertNull(activity.getIntent().getBundleExtra(FrgEditWare.BUNDLE_EXTRA_EDIT_WARE_CREATE_NEW_CAT_KEY));
    }
}
