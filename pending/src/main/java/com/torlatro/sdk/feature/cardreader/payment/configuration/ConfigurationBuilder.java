/*
 * Declares a builder whose build method produces the configuration as a String, plus a singleton
 * factory reached through the interface's INSTANCE field. The factory's create always returns a
 * DefaultConfigurationBuilder holding the given payment settings and config source.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration;

import config.DefaultConfigurationBuilder;

import device2.ConfigSource;
import device2.PaymentSettings;

public interface ConfigurationBuilder {

    public static final class BuilderFactory {
        static final ConfigurationBuilder.BuilderFactory INSTANCE = new BuilderFactory();

        private BuilderFactory() {
        }

        public final ConfigurationBuilder create(PaymentSettings paymentSettings, ConfigSource configSource) {
            return new DefaultConfigurationBuilder(paymentSettings, configSource);
        }
    }

    public static final ConfigurationBuilder.BuilderFactory INSTANCE = ConfigurationBuilder.BuilderFactory.INSTANCE;

    public String build();
}
