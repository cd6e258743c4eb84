/*
 * Location contract that adds start and stop to the SDK's location info, plus a process-wide
 * factory. The factory lazily builds one LocationInfoImpl from the application context, the shared
 * environment and the background events loop. It keeps that instance in a static volatile field
 * with double-checked locking, so concurrent first calls create only one instance. Later calls
 * return it and ignore the context they pass.
 */
package app.location;

import android.content.Context;

import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.core.os.LocationInfoImpl;

import kotlin.jvm.functions.Function1;

import device2.Environment;

public interface LocationService extends com.torlatro.sdk.core.os.LocationInfo {

    void start();

    void stop();

    LocationServiceFactory DEFAULT = LocationServiceFactory.INSTANCE;

    final class LocationServiceFactory implements Function1<Context, LocationService> {
        private LocationServiceFactory() {
        }

        static final LocationServiceFactory INSTANCE = new LocationServiceFactory();

        private static volatile LocationService cachedService;

        @Override
        public LocationService invoke(Context context) {
            return getOrCreate(context);
        }

        public LocationService getOrCreate(Context context) {
            // Fast path without a lock; the volatile read makes a fully built instance visible to
            // other threads.
            LocationService instance = cachedService;
            if (instance != null) return instance;
            synchronized (this) {
                // Read again under the lock, since another thread may have created the instance
                // while this one waited.
                instance = cachedService;
                if (instance == null) {
                    instance = new LocationInfoImpl(
                            context.getApplicationContext(),
                            Environment.INSTANCE,
                            EventsLoop.Companion.getBackgroundLoop()
                    );
                    cachedService = instance;
                }
                return instance;
            }
        }
    }
}
