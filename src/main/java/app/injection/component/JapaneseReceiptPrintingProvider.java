/*
 * Component contract that returns an EnqueueCurrentJapaneseReceiptPrintingCase under the name
 * enqueueJapaneseReceiptPrinting().
 */
package app.injection.component;

import com.valsalia.domain.interactor.sale.EnqueueCurrentJapaneseReceiptPrintingCase;

public interface JapaneseReceiptPrintingProvider {

    EnqueueCurrentJapaneseReceiptPrintingCase enqueueJapaneseReceiptPrinting();

}
