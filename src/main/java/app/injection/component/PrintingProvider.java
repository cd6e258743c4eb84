package app.injection.component;

import app.transaction.ApiRefundTransactionStateInteractor;

/**
 * Component contract that returns an ApiRefundTransactionStateInteractor under the name printing().
 */
public interface PrintingProvider {

    ApiRefundTransactionStateInteractor printing();
}
