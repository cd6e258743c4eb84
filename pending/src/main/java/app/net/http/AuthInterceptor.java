package app.net.http;

import okhttp3.Authenticator;
import okhttp3.Interceptor;

/**
 * One object serves OkHttp both as request interceptor and as authenticator for challenged
 * responses.
 */
public interface AuthInterceptor extends Authenticator, Interceptor {

    AuthInterceptorFactory FACTORY = AuthInterceptorFactory.INSTANCE;

    public static final class AuthInterceptorFactory {
        static final AuthInterceptorFactory INSTANCE = new AuthInterceptorFactory();

        private AuthInterceptorFactory() {
        }

        /**
         * Delegates entirely to the component.
         */
        public final AuthInterceptor create(AuthComponent authComponent) {
            return authComponent.interceptor();
        }
    }
}
