/*
 * Component contract returning a RunOrGetTransactionStatusCase under the name
 * runOrGetTransactionStatus().
 */
package app.injection.component;

import com.valsalia.domain.interactor.sale.RunOrGetTransactionStatusCase;

public interface TransactionStatusCaseProvider {

    RunOrGetTransactionStatusCase runOrGetTransactionStatus();
}
