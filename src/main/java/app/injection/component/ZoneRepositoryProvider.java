package app.injection.component;

import com.valsalia.domain.repository.SaleRepository;

/**
 * Component contract that returns a SaleRepository under the name zoneRepository().
 */
public interface ZoneRepositoryProvider {
    SaleRepository zoneRepository();
}
