package app.injection.component;

import app.sale.RefundTransactionStateUseCase;

/**
 * Component contract that returns a RefundTransactionStateUseCase under the name printing().
 */
public interface PrintingProvider {

    RefundTransactionStateUseCase printing();
}
