/*
 * Holds an auth state and narrows it: DefaultImpls.getAuthorized returns getAuthState() cast to
 * q_2.b_2 when it is one, and null otherwise.
 */
package app.user;

import com.torlatro.sdk.core.auth.q_2;

public interface AuthStateHolder {
    q_2.b_2 getAuthorized();

    abstract class DefaultImpls {
        public static q_2.b_2 getAuthorized(AuthStateHolder handle) {
            q_2 state = handle.getAuthState();
            return state instanceof q_2.b_2 ? (q_2.b_2)state : null;
        }
    }

    q_2 getAuthState();
}
