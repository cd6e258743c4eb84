/*
 * Component contract that returns a RefundRepository under the name paymentTypeRepository().
 */
package app.injection.component;

import com.valsalia.domain.repository.RefundRepository;

public interface PaymentTypeRepositoryProvider {
    RefundRepository paymentTypeRepository();
}
