/*
 * Chooses the HTTP engine factory at runtime. load first tries the OkHttp factory by class name
 * through reflection, so that factory is used only when its class is on the classpath. Otherwise
 * it falls back to DefaultHttpEngineFactory, and it throws IllegalStateException if neither can be
 * built.
 */
package network2;

import io.ably.lib.network.EngineType;

import java.lang.reflect.InvocationTargetException;

public interface HttpEngineFactory {
    HttpEngine createEngine(HttpEngineConfig config);

    EngineType getEngineType();

    static HttpEngineFactory load() {
        HttpEngineFactory pluginEngineFactory = loadOkHttp();
        if (pluginEngineFactory != null) {
            return pluginEngineFactory;
        }

        HttpEngineFactory defaultEngineFactory = loadDefault();
        if (defaultEngineFactory == null) {
            throw new IllegalStateException("No engines are available");
        }

        return defaultEngineFactory;
    }

    static HttpEngineFactory loadOkHttp() {
        // Only the listed reflection failures yield null. Other errors propagate to load, such as
        // a ClassCastException when the class is not an HttpEngineFactory or an error thrown while
        // the class loads.
        try {
            final Class<?> clazz = Class.forName("io.ably.lib.network.OkHttpEngineFactory");
            HttpEngineFactory mHttpEngineFactory = (HttpEngineFactory) clazz.getDeclaredConstructor().newInstance();
            return mHttpEngineFactory;
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException |
                 NoSuchMethodException | InvocationTargetException ex) {
            return null;
        }
    }

    static HttpEngineFactory loadDefault() {
        try {
            HttpEngineFactory mHttpEngineFactory = DefaultHttpEngineFactory.class.getDeclaredConstructor().newInstance();
            return mHttpEngineFactory;
        } catch (InstantiationException | IllegalAccessException |
                 NoSuchMethodException | InvocationTargetException ex) {
            return null;
        }
    }
}
