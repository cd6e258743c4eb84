package app.injection.component;

import com.valsalia.domain.repository.OwnerProfileRepository;

/**
 * Component contract that returns an OwnerProfileRepository under the name userRepository().
 */
public interface UserRepositoryProvider {
    OwnerProfileRepository userRepository();
}
