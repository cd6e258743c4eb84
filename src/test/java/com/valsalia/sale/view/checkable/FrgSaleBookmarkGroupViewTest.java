package com.valsalia.sale.view.checkable;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.valsalia.sale.data.SaleElementBookmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrgSaleBookmarkGroupViewTest {

    /** A long press on Favorites, while All is current, makes Favorites the current bookmark. */
    @Test
    public void aLongPressMakesTheBookmarkCurrent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrgSaleBookmarkGroupView group = new FrgSaleBookmarkGroupView(activity);
        activity.setContentView(group);

        group.getChildAt(FrgSaleBookmarkGroupView.DefaultBookmark.FAV.ordinal() * 2).performLongClick();

        assertEquals(SaleElementBookmark.BookmarkShape.FAV, group.getCurrentBookmark().getShape());
    }
}
