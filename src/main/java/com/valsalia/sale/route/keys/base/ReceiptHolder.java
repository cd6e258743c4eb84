package com.valsalia.sale.route.keys.base;

import com.valsalia.sale.data.receipts.Receipt;

/** A routing key that carries the receipt its step works on. */
public interface ReceiptHolder {

    Receipt getReceipt();
}
