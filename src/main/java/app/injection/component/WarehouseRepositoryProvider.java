/*
 * Component contract returning a PosLinkRepository under the name warehouseRepository().
 */
package app.injection.component;

import com.valsalia.domain.repository.PosLinkRepository;

public interface WarehouseRepositoryProvider {
    PosLinkRepository warehouseRepository();
}
