/*
 * Printer link whose operations each return a Single: connect emits a Boolean, and printReceipt
 * emits a PrintingResult for the given receipt id, payment type and receipt type.
 */
package com.valsalia.printers.impls.protocols.androidconnectivity;

import com.valsalia.printers.periphery.PrintingPaymentType;
import com.valsalia.printers.periphery.PrintingReceiptType;

import io.reactivex.Single;

public interface PrinterConnection {
   Single<Boolean> connect();

   Single<PrintingResult> printReceipt(String receiptId, PrintingPaymentType paymentType, PrintingReceiptType receiptType);
}
