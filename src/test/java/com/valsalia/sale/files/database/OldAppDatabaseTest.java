package com.valsalia.sale.files.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valsalia.sale.core.App;
import com.valsalia.sale.files.database.table.CommonTable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The older app: its database helper opens the "ValsaliaSale" database (the one the data layer
 * migrates from) and its settings row keeps the receipt numbering and the receipt id counter.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAppDatabaseTest {

    @After
    public void closeDatabase() throws Exception {
        // The helper is a static singleton bound to this test's application: close it and let the
        // next test's application open its own.
        DatabaseHelper.getInstance().close();
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void settingsRowKeepsReceiptNumbersThatOnlyMoveUpAndCountsReceiptIds() {
        CommonTable.setReceiptDi(41);
        CommonTable.setReceiptPrintedNo(1200);
        // A late or replayed number does not move the counters back.
        CommonTable.setReceiptDi(7);
        CommonTable.setReceiptPrintedNo(5);

        assertEquals(41, CommonTable.getReceiptDi());
        assertEquals(1200, CommonTable.getReceiptPrintedNo());
        assertEquals(1, CommonTable.nextReceiptInternalId());
        assertEquals(2, CommonTable.nextReceiptInternalId());

        File file = App.getContext().getDatabasePath(DatabaseHelper.DATABASE_NAME);
        assertTrue(file.exists());
    }

    @Test
    public void deviceIsMarkedSyncedOnAFreshDatabase() {
        CommonTable.setDeviceToCashregisterSynced();

        assertTrue(CommonTable.isDeviceToCashregisterSynced());
    }
}
