/*
 * Component contract returning the OwnerProfile.FiscalIntegration value under the name
 * fiscalIntegration().
 */
package app.injection.component;

import com.valsalia.domain.OwnerProfile;

public interface FiscalIntegrationProvider {
    OwnerProfile.FiscalIntegration fiscalIntegration();
}
