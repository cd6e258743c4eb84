package com.valsalia.sale.fragments.recalls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.valsalia.sale.OldAppScreens;
import com.valsalia.sale.R;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.data.RecallList;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older app's review details, for a review the customer left without a mark.
 */
@RunWith(RobolectricTestRunner.class)
public class FrgRecallDetailsTest {

    @After
    public void removeTrackers() throws Exception {
        OldAppScreens.removeTrackers();
    }

    @Test
    public void aReviewWithoutAMarkOpens() throws Exception {
        ActMain activity = OldAppScreens.start();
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
