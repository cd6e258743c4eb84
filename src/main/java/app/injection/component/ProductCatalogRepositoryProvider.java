/*
 * Component contract that returns a ClockSource under the name productCatalogRepository().
 */
package app.injection.component;

import com.valsalia.domain.repository.ClockSource;

public interface ProductCatalogRepositoryProvider {
    ClockSource productCatalogRepository();
}
