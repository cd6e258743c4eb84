/*
 * Engine of the DEFAULT type that gives each config its own WebSocketFactoryImpl.
 */
package network2;

import io.ably.lib.network.EngineType;

public class WebSocketEngineImpl implements WebSocketEngine {
    @Override
    public EngineType getEngineType() {
        return EngineType.DEFAULT;
    }

    @Override
    public WebSocketFactory createFactory(WebSocketConfig config) {
        return new WebSocketFactoryImpl(config);
    }
}
