/*
 * Builds WebSocketClientImpl connections that all share one config; isSecure returns true whatever
 * the config says.
 */
package network2;

import java.net.URI;

public class WebSocketFactoryImpl implements WebSocketFactory {
    private final WebSocketConfig config;

    public WebSocketFactoryImpl(WebSocketConfig config) {
        this.config = config;
    }

    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    public WebSocketConnection createConnection(String url, WebSocketListener listener) {
        final WebSocketClientImpl client = new WebSocketClientImpl(URI.create(url), listener, config);

        // The SSL config is passed to the client only when the config enables TLS.
        if (config.isTls()) {
            client.Z(config.getSslConfig());
        }

        return client;
    }
}
