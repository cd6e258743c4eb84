/*
 * Component contract that returns a MerchantRepository under the name roleRepository().
 */
package app.injection.component;

import com.valsalia.domain.repository.MerchantRepository;

public interface RoleRepositoryProvider {
    MerchantRepository roleRepository();
}
