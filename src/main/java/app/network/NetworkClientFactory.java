/*
 * Declares how network clients are created and exposes the connection flow, the OkHttpClient and
 * the NetworkConnection. It extends Lifecycle2. DefaultImpls supplies the default arguments for
 * createNetworkClient and routes onStart and onStop to the Lifecycle2 start and stop.
 */
package app.network;

import com.torlatro.sdk.commons.network.NetworkClient;
import com.torlatro.sdk.commons.network.Scope;
import com.torlatro.sdk.commons.network.Service;

import java.util.List;

import app.lifecycle2.Lifecycle2;

import kotlinx.coroutines.flow.Flow;

import okhttp3.OkHttpClient;

public interface NetworkClientFactory extends Lifecycle2 {

    Companion COMPANION = Companion.INSTANCE;

    NetworkClient createNetworkClient(Service service, Scope scope, List headers, String tag, long connectTimeout, long readTimeout, long writeTimeout, Long callTimeout);

    Flow getConnectionFlow();

    OkHttpClient getClient();

    NetworkConnection getConnection();

    public final static class Companion {

        static final Companion INSTANCE = new Companion();
        /**
         * Always NetworkClientFactory.class, exposed through getClazz.
         */
        private static final Class<? extends NetworkClientFactory> clazz = NetworkClientFactory.class;

        private Companion() {
        }

        public final Class<? extends NetworkClientFactory> getClazz() {
            return clazz;
        }
    }

    public abstract static class DefaultImpls {

        // Applies the default value of every argument whose bit is set in the mask
        public static NetworkClient createNetworkClientDefault(NetworkClientFactory factory, Service service, Scope scope, List headers, String tag,
                                                               long connectTimeout, long readTimeout, long writeTimeout, Long callTimeout, int mask, Object handler) {
            // A non-null handler marks a super call with default arguments, which is rejected
            // here.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createNetworkClient");
            }
            // Bits 1 and 2 are not read, so service and scope always pass through. Example: mask
            // 48 sets the connect and read timeouts to 15 and keeps the caller's writeTimeout.
            // Mask 4 replaces headers with ApiHeaders.getDefaultHeaders().
            return factory.createNetworkClient(service, scope, (mask & 4) != 0 ? ApiHeaders.getDefaultHeaders() : headers, (mask & 8) != 0 ? null : tag, (mask & 16) != 0 ? 15L : connectTimeout, (mask & 32) != 0 ? 15L : readTimeout, (mask & 64) != 0 ? 15L : writeTimeout, (mask & 128) != 0 ? null : callTimeout);
        }

        public static void onStart(NetworkClientFactory networkClientFactory) {
            Lifecycle2.DefaultImpls.start(networkClientFactory);
        }

        public static void onStop(NetworkClientFactory networkClientFactory) {
            Lifecycle2.DefaultImpls.stop(networkClientFactory);
        }
    }
}
