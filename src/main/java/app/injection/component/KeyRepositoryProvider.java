/*
 * Component contract that returns a KeyValueRepository under the name keyRepository().
 */
package app.injection.component;

import com.valsalia.domain.repository.KeyValueRepository;

public interface KeyRepositoryProvider {
    KeyValueRepository keyRepository();
}
