/*
 * Component contract that returns an EnqueueProcessingReceiptPrintingCase under the name
 * enqueueProcessingReceiptPrinting().
 */
package app.injection.component;

import com.valsalia.domain.interactor.sale.EnqueueProcessingReceiptPrintingCase;

public interface ProcessingReceiptPrintingProvider {

    EnqueueProcessingReceiptPrintingCase enqueueProcessingReceiptPrinting();

}
