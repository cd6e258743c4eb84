package com.valsalia.sale.core;

import com.valsalia.loyversecommon.data.CommonReceipt;
import com.valsalia.sale.data.AppSettings;

/**
 * Brings a receipt's totals up to date after its items, payments or source changed: the sale
 * screen, the open receipts and the refund screens call it after each change.
 */
public final class ReceiptRecorder {

    private ReceiptRecorder() {
    }

    public static void record(CommonReceipt receipt) {
        receipt.recalcTotals();
    }

    /** A sale being closed under the owner's settings. */
    public static void record(CommonReceipt receipt, AppSettings settings) {
        receipt.recalcTotals();
    }

    /**
     * A refund against its source receipt: the refund's totals are worked out again (the source's
     * when there is no refund yet). sourceIndex names a source row, or -1 for the whole receipt.
     */
    public static void record(CommonReceipt source, long sourceIndex, CommonReceipt refund) {
        if (refund != null) {
            refund.recalcTotals();
        } else {
            source.recalcTotals();
        }
    }
}
