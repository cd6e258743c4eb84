package app.injection.component;

import com.valsalia.domain.repository.OwnerRepository;

/**
 * Component contract that returns an OwnerRepository under the name userRepository().
 */
public interface UserRepositoryProvider {
    OwnerRepository userRepository();
}
