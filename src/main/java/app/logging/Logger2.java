/*
 * Logging contract on top of a lifecycle, covering breadcrumbs, events, user ID and OkHttp client
 * setup. Defaults exposes the Logger2 class object through LOG, and LifecycleHelper lets
 * implementations call the default Lifecycle2 start and stop.
 */
package app.logging;

import java.util.Map;

import app.lifecycle2.Lifecycle2;

import okhttp3.OkHttpClient;

public interface Logger2 extends Lifecycle2 {
    public static final Logger2.Defaults LOG = Logger2.Defaults.INSTANCE;

    public abstract void addBreadcrumb(String message);

    public abstract OkHttpClient.Builder configureClient(OkHttpClient.Builder okhttpClient);

    void init();

    public abstract void logEvent(String event, Map context);

    public abstract void setUserId(String userId);

    public static final class Defaults {
        static final Logger2.Defaults INSTANCE = new Logger2.Defaults();

        private static final Class loggerClass = Logger2.class;

        private Defaults() {
        }

        public final Class getLoggerClass() {
            return loggerClass;
        }
    }

    public abstract class LifecycleHelper {
        /**
         * Implementations call these from their own start and stop to keep the default lifecycle
         * behaviour while still overriding the methods.
         */
        public static void start(Logger2 logger2) {
            Lifecycle2.DefaultImpls.start(logger2);
        }

        public static void stop(Logger2 logger2) {
            Lifecycle2.DefaultImpls.stop(logger2);
        }
    }
}
