/*
 * Contract for obtaining and submitting authentication tokens as coroutine-style calls, with a
 * listener and a start call.
 */
package auth;

import com.torlatro.sdk.core.auth.AuthListener;

import kotlin.coroutines.Continuation;

public interface AuthManager {

    public Object fetchToken(Continuation continuation);

    public Object authenticate(String value, Continuation continuation);

    public void setListener(AuthListener listener);

    public void start();
}
