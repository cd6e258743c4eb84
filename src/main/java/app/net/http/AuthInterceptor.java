/*
 * Combines OkHttp's Authenticator and Interceptor roles in one type. Instances come from
 * FACTORY.create, which wraps the given source in an AuthInterceptorImpl.
 */
package app.net.http;

import okhttp3.Authenticator;
import okhttp3.Interceptor;

public interface AuthInterceptor extends Authenticator, Interceptor {

    /**
     * As an interface field this is implicitly public static final, so callers reach the singleton
     * factory through AuthInterceptor.FACTORY.
     */
    AuthInterceptorFactory FACTORY = AuthInterceptorFactory.INSTANCE;

    public static final class AuthInterceptorFactory {
        static final AuthInterceptorFactory INSTANCE = new AuthInterceptorFactory();

        private AuthInterceptorFactory() {
        }

        /**
         * Signs requests with the token the source gives.
         */
        public final AuthInterceptor create(httpauth.AuthInterceptorSource source) {
            return new AuthInterceptorImpl(source);
        }
    }
}
