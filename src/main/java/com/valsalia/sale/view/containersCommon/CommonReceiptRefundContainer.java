/*
 * An abstract subclass of CommonReceiptRefund that adds no members.
 */
package com.valsalia.sale.view.containersCommon;

import com.valsalia.sale.fragments.receipts.CommonReceiptRefund;

public abstract class CommonReceiptRefundContainer extends CommonReceiptRefund {
}
