/*
 * Component contract returning a PaymentMethodRepository under the name shiftRepository().
 */
package app.injection.component;

import com.valsalia.domain.repository.PaymentMethodRepository;

public interface ShiftRepositoryProvider {
    PaymentMethodRepository shiftRepository();
}
