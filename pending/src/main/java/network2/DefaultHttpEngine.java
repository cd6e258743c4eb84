/*
 * Creates a DefaultHttpCall for each request, using an HTTP proxy from the config only when
 * isProxyEnabled returns true.
 */
package network2;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class DefaultHttpEngine implements HttpEngine {
    private final HttpEngineConfig config;

    public DefaultHttpEngine(HttpEngineConfig config) {
        this.config = config;
    }

    @Override
    public HttpCall createCall(HttpRequest request) {
        // With this class's isProxyEnabled the call gets Proxy.NO_PROXY; the proxy branch runs
        // only if a subclass overrides that method.
        return new DefaultHttpCall(request, isProxyEnabled() ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress(config.getProxy().getHost(), config.getProxy().getPort())) : Proxy.NO_PROXY);
    }

    @Override
    public boolean isProxyEnabled() {
        // the proxy is read but never enabled for this engine
        config.getProxy();
        return false;
    }
}
