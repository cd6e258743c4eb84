package app.injection.component;

import com.valsalia.domain.repository.ReceiptRepository;

/**
 * Component contract that returns a ReceiptRepository under the name zoneRepository().
 */
public interface ZoneRepositoryProvider {
    ReceiptRepository zoneRepository();
}
