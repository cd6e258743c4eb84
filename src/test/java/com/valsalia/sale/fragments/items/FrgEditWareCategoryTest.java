package com.valsalia.sale.fragments.items;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.valsalia.sale.OldAppScreens;
import com.valsalia.sale.R;
import com.valsalia.sale.core.ActMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The older app's category screen, opened from the item editor to create the item's category.
 */
@RunWith(RobolectricTestRunner.class)
public class FrgEditWareCategoryTest {

    @After
    public void removeTrackers() throws Exception {
        OldAppScreens.removeTrackers();
    }

    @Test
    public void aCategoryWhoseSaveFailsIsNotHandedToTheItemEditor() throws Exception {
        ActMain activity = OldAppScreens.start();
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
