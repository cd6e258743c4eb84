/*
 * Declares an offline processor that reports whether it is ready, with a shared singleton factory
 * reached through FACTORY.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.commons.thread.EventsLoop;
import settings.ReaderSettings;
import app.payment.cardreader.NetworkTimeoutFeature;

public interface OfflineProcessor {
    OfflineProcessorFactory FACTORY = OfflineProcessorFactory.INSTANCE;

    boolean isReady();

    static final class OfflineProcessorFactory {

        static final OfflineProcessorFactory INSTANCE = new OfflineProcessorFactory();

        private OfflineProcessorFactory() {
        }

        /**
         * Every call builds a fresh NetworkTimeoutFeature from the given settings and events loop,
         * and no instance is cached.
         */
        public final OfflineProcessor create(ReaderSettings readerSettings, EventsLoop eventsLoop) {
            return new NetworkTimeoutFeature(readerSettings, eventsLoop);
        }
    }
}
