package com.valsalia.sale.data.receipts;

/**
 * The kind of receipt print the payment-finished screen asks its print dialog for
 * (DlgPrintReceipt): DEFAULT, the customer's receipt as the receipt printers print it.
 */
public enum ReceiptPrintKind {
    DEFAULT
}
