/*
 * Holds one lazily created, process-wide ServiceUrlRepository. Access is synchronized, so
 * concurrent first calls create a single instance.
 */
package auth;

import com.zalsavel.android.auth.BackendEnvironment;
import com.torlatro.sdk.core.auth.merchant.account.ServiceUrlRepositoryImpl;

import servicelookup.AccountHttpWrapper;

public abstract class ServiceUrlRepositoryProvider {

    private static ServiceUrlRepository repository;

    /**
     * Only the first call's arguments are used; later calls return the cached instance even if
     * they pass a different environment or flag.
     */
    public static final synchronized ServiceUrlRepository getRepository(BackendEnvironment env, AccountHttpWrapper callback, boolean check) {
        ServiceUrlRepository provided = repository;
        if (provided == null) {
            provided = new ServiceUrlRepositoryImpl(env, callback, check);
            repository = provided;
        }
        return provided;
    }

}
