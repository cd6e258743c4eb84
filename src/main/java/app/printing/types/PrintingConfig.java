/*
 * Read-only view of a printing configuration: a label, a receipt type and a payment type.
 */
package app.printing.types;

import com.valsalia.printers.periphery.PrintingPaymentType;
import com.valsalia.printers.periphery.PrintingReceiptType;

public interface PrintingConfig {
    String getLabel();

    PrintingReceiptType getReceiptType();

    PrintingPaymentType getPaymentType();
}
