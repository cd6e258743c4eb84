/*
 * Component contract returning a CancelCurrentTransactionCase under the name
 * cancelCurrentTransaction().
 */
package app.injection.component;

import com.valsalia.domain.interactor.sale.CancelCurrentTransactionCase;

public interface CancelTransactionProvider {

    CancelCurrentTransactionCase cancelCurrentTransaction();
}
