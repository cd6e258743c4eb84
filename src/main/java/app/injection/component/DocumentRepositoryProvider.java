/*
 * Component contract that returns a PaymentRepository under the name documentRepository().
 */
package app.injection.component;

import com.valsalia.domain.repository.PaymentRepository;

public interface DocumentRepositoryProvider {
    PaymentRepository documentRepository();

}
