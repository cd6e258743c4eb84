/*
 * Session contract that combines lifecycle and auth state with an access token, a country and a
 * user config. Authorized.fromSession reuses the AuthStateHolder narrowing, so it yields null for
 * any state that is not a q_2.b_2.
 */
package app.user;

import app.lifecycle2.Lifecycle2;
import app.terminal.ObjectTypeInfo;

import com.torlatro.sdk.core.auth.q_2;
import com.torlatro.sdk.core.user.CountryCode;

public interface UserSession extends Lifecycle2, AuthStateHolder {
    abstract class Authorized {
        public static q_2.b_2 fromSession(UserSession session) {
            return AuthStateHolder.DefaultImpls.getAuthorized(session);
        }
    }

    String getAccessToken();

    CountryCode getCountryId();

    ObjectTypeInfo getUserConfig();


    public static final class SessionCompanion {
        /**
         * Single shared instance, also exposed as the companion field; getOwnerClass returns
         * UserSession.class on every call.
         */
        static final SessionCompanion INSTANCE = new SessionCompanion();

        private SessionCompanion() {
        }

        public final Class getOwnerClass() {
            return ownerClass;
        }


        private static final Class ownerClass = UserSession.class;
    }

    public static final SessionCompanion companion = SessionCompanion.INSTANCE;
}
