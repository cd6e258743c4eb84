/*
 * Declares a callback that receives a reader together with its old and new HasConfigurationState
 * when its payment configuration changes. A singleton factory builds a DccData observer from an
 * EventReporter. The factory also implements Kotlin's Function1, so it can be passed wherever a
 * one-argument function is expected, and its invoke delegates to create.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration;

import com.torlatro.sdk.analytics.EventReporter;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import kotlin.jvm.functions.Function1;

public interface ConfigurationObserver {

    final public static class ObserverFactory implements Function1 {
        static final ConfigurationObserver.ObserverFactory INSTANCE = new ObserverFactory();

        private ObserverFactory() {
        }

        public ConfigurationObserver create(EventReporter analyticsTracker) {
            return new DccData(analyticsTracker);
        }

        /**
         * The argument is cast to EventReporter, so any other type throws ClassCastException.
         */
        @Override
        public Object invoke(Object analyticsTracker) {
            return create((EventReporter) analyticsTracker);
        }
    }

    public static final ObserverFactory INSTANCE = ConfigurationObserver.ObserverFactory.INSTANCE;

    public void onConfigurationUpdated(ReaderModel reader, PaymentConfigurationManager.PaymentConfigurationState.HasConfigurationState oldState, PaymentConfigurationManager.PaymentConfigurationState.HasConfigurationState newState);
}
