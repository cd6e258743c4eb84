package com.valsalia.printers.impls.protocols.androidconnectivity;

import com.valsalia.printers.periphery.PrintingPaymentType;
import com.valsalia.printers.periphery.PrintingReceiptType;

import io.reactivex.w_2;

public interface PrinterConnection {
   w_2 connect();

   w_2 printReceipt(String receiptId, PrintingPaymentType paymentType, PrintingReceiptType receiptType);
}
