package com.valsalia.sale.data.receipts;

import static org.junit.Assert.assertEquals;

import com.valsalia.loyversecommon.data.CommonReceipt;
import com.valsalia.printers.periphery.abstraction.AlphaNumericPrinter;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.core.UserMigrated;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.Outlet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The older app's receipt printout.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPrinterTaskTest {

    @After
    public void removeSession() {
        SessionManager.getInstance().setOutletAndCashRegister(null, null);
        SessionManager.getInstance().setCurrentUser(null);
    }

    @Test
    public void aReceiptWithNoPaymentsAndLessCashThanItsTotalPrints() throws Exception {
        SessionManager.getInstance().setCurrentUser(UserMigrated.create("owner@example.com", "ticket", 1));
        SessionManager.getInstance().setOutletAndCashRegister(
                new Outlet(1L, "Shop", "", "", "", "", "", Outlet.Type.DEFAULT, 1L, "", "", "en"),
                new CashRegister(new JSONObject("{\"id\":3,\"registerNo\":3}")));
        // No payment is recorded, so the printout takes its single line without a payment type.
        Receipt receipt = new Receipt("1-1001", CommonReceipt.Type.SALE, 1, 0, "Owner");
        receipt.baseAmount = 1500;
        receipt.setCashGiven(1000);
        ReceiptPrinterTask task = new ReceiptPrinterTask(receipt, false, false, false, false);

        List<String> rows = new ArrayList<>();
        AlphaNumericPrinter.Builder builder = new AlphaNumericPrinter.Builder(32) {
            @Override
            public AlphaNumericPrinter.Builder addRow(int indent, String leftText, String rightText, boolean bold, boolean italic, boolean underline) {
                rows.add(rightText);
                return super.addRow(indent, leftText, rightText, bold, italic, underline);
            }
        };
        task.print(builder, Collections.emptyMap());

        // The printout goes on to its last row, the date with the receipt's number.
        assertEquals(task.getReceiptNumber(), rows.get(rows.size() - 1));
    }
}
