package com.valsalia.sale.dialogs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A dialog shown over the main activity answers the activity under the request code it was shown
 * with, and with its own result code (the PIN dialog's accepted/cancelled codes go this way).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogFragmentTest {

    public static class HostActivity extends AppCompatActivity implements BaseDialogFragment.OnDialogResultListener {
        final List<int[]> results = new ArrayList<>();

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onDialogResult(int requestCode, int resultCode, Intent data) {
            results.add(new int[]{requestCode, resultCode});
        }
    }

    public static class AnsweringDialog extends BaseDialogFragment {
        void answer(int resultCode) {
            sendResult(resultCode, null);
        }
    }

    @Test
    public void activityGetsTheRequestCodeAndTheDialogsOwnResultCode() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        AnsweringDialog dialog = new AnsweringDialog();

        dialog.showInActivity(activity, 6, "permission");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.answer(1);

        assertEquals(1, activity.results.size());
        assertEquals(6, activity.results.get(0)[0]);
        assertEquals(1, activity.results.get(0)[1]);
    }
}
