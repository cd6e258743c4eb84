package app.injection.component;

import com.valsalia.domain.repository.ProcessingReceiptStateRepository;

/**
 * Component contract that returns the sale in progress (a ProcessingReceiptStateRepository, so
 * also a ProcessingReceiptRepository) under the name customerRepository().
 */
public interface CustomerRepositoryProvider {

    ProcessingReceiptStateRepository customerRepository();

}
