package com.valsalia.sale.fragments.shift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.valsalia.sale.OldAppScreens;
import com.valsalia.sale.R;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.ShiftState;
import com.valsalia.sale.core.UserMigrated;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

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
        OldAppScreens.removeTrackers();
        RxJavaHooks.setOnIOScheduler(null);
    }

    @Test
    public void aTypedAmountPaidInIsRecorded() throws Exception {
        ActMain activity = OldAppScreens.start();
        ShiftState.getInstance().update(true);
        SessionManager.getInstance().setCurrentUser(UserMigrated.create("owner@example.com", "ticket", 1));
        FrgCashAccounting screen = FrgCashAccounting.newInstance();
        activity.pushFragment(screen);
        shadowOf(Looper.getMainLooper()).idle();

        EditText sum = screen.getView().findViewById(R.id.et_sum);
        sum.setText("5.00");
        // The entry's save and the model's reload after it run on the io scheduler, beside the list's layout on the
        // main thread; here they run at once, as a device's quick reload does before the next frame.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        screen.getView().findViewById(R.id.btn_contribute).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The entry is recorded and the field emptied for the next one.
        assertEquals("", sum.getText().toString());
    }
}
