/*
 * Component contract that returns a ReceiptProcessor under the name receiptProcessor().
 */
package app.injection.component;

import com.valsalia.domain.interactor.processor.ReceiptProcessor;

public interface ReceiptProcessorProvider {

    ReceiptProcessor receiptProcessor();

}
