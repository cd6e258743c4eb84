package app.injection.component;

import com.valsalia.domain.repository.ProcessingReceiptRepository;

/**
 * Component contract that returns a ProcessingReceiptRepository under the name
 * customerRepository().
 */
public interface CustomerRepositoryProvider {

    ProcessingReceiptRepository customerRepository();

}
