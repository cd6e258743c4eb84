/*
 * Asynchronous lookups of an account and of a service URL by key.
 */
package auth;

import kotlin.coroutines.Continuation;

public interface ServiceUrlRepository {

    public Object loadAccount(String key, Continuation continuation);

    public Object loadServiceUrl(String key, String service, Continuation continuation);

}
