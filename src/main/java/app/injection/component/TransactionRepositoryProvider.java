package app.injection.component;

import com.valsalia.domain.repository.CredentialsRepository;

/**
 * Component contract exposing the CredentialsRepository through transactionRepository(); dependents
 * rely on this method name.
 */
public interface TransactionRepositoryProvider {
    CredentialsRepository transactionRepository();
}
