package com.valsalia.sale.data.receipts;

import android.text.Layout;

import com.valsalia.printers.periphery.abstraction.GraphicsPrinter;
import com.valsalia.sale.R;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.Map;

/**
 * The formal receipt Japanese shops hand out on request, printed on a graphics printer: the
 * heading (receipt or refund), the outlet, the date of the sale and its total.
 */
public class JapanSpecialReceiptTask extends PrinterSettingsPreferences.PrintTask implements GraphicsPrinter.Callback {

    private final ArchiveReceipt receipt;
    private final boolean refund;

    public JapanSpecialReceiptTask(ArchiveReceipt receipt, boolean refund) {
        this.receipt = receipt;
        this.refund = refund;
    }

    @Override
    public String getTitle() {
        return ResourceUtils.getString(refund ? R.string.refund : R.string.receipt);
    }

    @Override
    public void print(GraphicsPrinter.Builder builder, Map<String, Object> options) {
        builder.addAlignedText(getTitle(), true, false, false, 36f, .3f, Layout.Alignment.ALIGN_CENTER);
        Outlet outlet = SessionManager.getInstance().getOutlet();
        if (outlet != null && outlet.name != null) {
            builder.addAlignedText(outlet.name, false, false, false, 26f, .08f, Layout.Alignment.ALIGN_CENTER);
        }
        builder.addAlignedText(AppUtils.formatDate(receipt.getCreatedAt()) + " " + AppUtils.formatTime(receipt.getCreatedAt()),
                false, false, false, 26f, .2f, Layout.Alignment.ALIGN_CENTER);
        builder.addSeparator((byte) 0xAA, 2, 8);
        builder.addRow(0, ResourceUtils.getString(R.string.total), AppUtils.formatMoney(receipt.getReceiptTotal()),
                true, false, false, 30f, .2f);
        builder.addSpace(40);
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onFinish() {
    }
}
