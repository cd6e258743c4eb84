package app.injection.component;

import app.valsalia.AcquiringRepository;

/**
 * Component contract that returns an AcquiringRepository under the name receiptRepository().
 */
public interface ReceiptRepositoryProvider {
    AcquiringRepository receiptRepository();
}
