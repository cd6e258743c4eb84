/*
 * Component contract returning a ReceiptImageGenerator under the name printerRepository().
 */
package app.injection.component;

import com.valsalia.domain.printer.ReceiptImageGenerator;

public interface PrinterRepositoryProvider {

    ReceiptImageGenerator printerRepository();

}
