/*
 * Factory that reports the DEFAULT engine type and builds a new DefaultHttpEngine for each config
 * it is given.
 */
package network2;

import io.ably.lib.network.EngineType;

public class DefaultHttpEngineFactory implements HttpEngineFactory {
    @Override
    public EngineType getEngineType() {
        return EngineType.DEFAULT;
    }

    @Override
    public HttpEngine createEngine(HttpEngineConfig config) {
        return new DefaultHttpEngine(config);
    }
}
