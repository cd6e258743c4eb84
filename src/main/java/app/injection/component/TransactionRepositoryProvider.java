package app.injection.component;

import com.valsalia.domain.repository.SessionRepository;

/**
 * Component contract exposing the SessionRepository through transactionRepository(); dependents
 * rely on this method name.
 */
public interface TransactionRepositoryProvider {
    SessionRepository transactionRepository();
}
