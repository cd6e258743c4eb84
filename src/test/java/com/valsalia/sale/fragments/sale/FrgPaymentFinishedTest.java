package com.valsalia.sale.fragments.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.valsalia.loyversecommon.data.CommonReceipt;
import com.valsalia.sale.OldAppScreens;
import com.valsalia.sale.R;
import com.valsalia.sale.core.ActMain;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.dialogs.sale.DlgPrintReceipt;
import com.valsalia.sale.files.AppPreferences;
import com.valsalia.sale.settings.FiscalPrinterSettingsPreferences;
import com.valsalia.sale.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The older app's payment-finished screen hides the print-receipt row, which it looks up by its
 * numeric view id, when a fiscal printer is set (the fiscal printer prints the receipt).
 */
@RunWith(RobolectricTestRunner.class)
public class FrgPaymentFinishedTest {

    @After
    public void removeTrackers() throws Exception {
        OldAppScreens.removeTrackers();
    }

    @Test
    public void withAFiscalPrinterTheScreenHidesThePrintReceiptRow() throws Exception {
        Receipt receipt = new Receipt("1-1001", CommonReceipt.Type.SALE, 1, 0, "Owner");
        Field databaseId = Receipt.class.getDeclaredField("databaseId");
        databaseId.setAccessible(true);
        databaseId.setLong(receipt, 5);
        FrgPaymentFinished screen = new FrgPaymentFinished();
        Bundle args = new Bundle();
        args.putSerializable(FrgPaymentFinished.RECEIPT_ARGS_KEY, receipt);
        screen.setArguments(args);

        ActMain activity = OldAppScreens.start();
        FiscalPrinterSettingsPreferences.getInstance().setModel(FiscalPrinterSettingsPreferences.FiscalPrinterModel.MINI_FP5401);
        activity.pushFragment(screen);
        shadowOf(Looper.getMainLooper()).idle();

        View printRow = screen.getView().findViewById(2131690066);
        assertNotNull(printRow);
        assertNotNull(printRow.findViewById(R.id.ipf_btn_print_receipt));
        assertEquals(View.GONE, printRow.getVisibility());
    }

    /**
     * With auto-print on, the print dialog is due 3.5 s after the screen opens; a cashier who taps No thanks before
     * then has left the screen, and the dialog is not shown (the screen no longer has a fragment manager).
     */
    @Test
    public void leavingBeforeTheAutoPrintDialogIsDueDoesNotShowIt() throws Exception {
        Receipt receipt = new Receipt("1-1002", CommonReceipt.Type.SALE, 1, 0, "Owner");
        Field databaseId = Receipt.class.getDeclaredField("databaseId");
        databaseId.setAccessible(true);
        databaseId.setLong(receipt, 6);
        Field finished = Receipt.class.getDeclaredField("finished");
        finished.setAccessible(true);
        finished.setBoolean(receipt, true);
        FrgPaymentFinished screen = new FrgPaymentFinished();
        Bundle args = new Bundle();
        args.putSerializable(FrgPaymentFinished.RECEIPT_ARGS_KEY, receipt);
        screen.setArguments(args);

        AppPreferences.getPrinterPreferences().edit().putBoolean("PRINTER_AUTO_PRINT", true).commit();
        ActMain activity = OldAppScreens.start();
        activity.pushFragment(screen);
        shadowOf(Looper.getMainLooper()).idle();

        screen.getView().findViewById(R.id.ipf_btn_no_thank).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertNull(activity.getSupportFragmentManager().findFragmentByTag(AppUtils.getTag(DlgPrintReceipt.class)));
    }
}
