/*
 * Component contract that returns a FeatureFlagSource under the name taxRepository().
 */
package app.injection.component;

import com.valsalia.domain.repository.FeatureFlagSource;

public interface TaxRepositoryProvider {
    FeatureFlagSource taxRepository();
}
