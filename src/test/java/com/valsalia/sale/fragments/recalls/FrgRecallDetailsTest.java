package com.valsalia.sale.fragments.recalls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.analytics.AnalyticHelper;
import com.valsalia.sale.analytics.MixpanelAPI;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.core.App;
import com.valsalia.sale.core.Sync;
import com.valsalia.sale.data.RecallList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The older app's review details, for a review the customer left without a mark.
 */
@RunWith(RobolectricTestRunner.class)
public class FrgRecallDetailsTest {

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
    public void aReviewWithoutAMarkOpens() throws Exception {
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
        RecallList list = new RecallList(0, 0, 0, 1, new JSONArray("[{\"mark\":0,\"comment\":\"Slow service\","
                + "\"timestamp\":1700000000000,\"viewed\":true,\"checkNo\":\"null\",\"response\":\"null\",\"id\":4,"
                + "\"client\":{\"name\":\"Ann\",\"avatarURL\":\"null\",\"publicId\":9,\"email\":\"null\",\"ownerComment\":\"\"}}]"));
        FrgRecallDetails screen = FrgRecallDetails.newInstance(list.reviews.get(0));
        activity.pushFragment(screen);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Ann", ((TextView) screen.getView().findViewById(R.id.frg_recall_details_name)).getText().toString());
        assertEquals("Slow service", ((TextView) screen.getView().findViewById(R.id.frg_recall_comment_user)).getText().toString());
    }
}
