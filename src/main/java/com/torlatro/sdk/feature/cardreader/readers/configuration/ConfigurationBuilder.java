/*
 * Describes a fluent builder that gathers reader and payment details through setters and then
 * produces the configuration as a String from build. Each setter returns a ConfigurationBuilder,
 * so calls can be chained. The factory always returns a ReaderConfigBuilder made from the given
 * payment settings and config source.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration;

import java.util.List;

import device2.ConfigSource;
import device2.PaymentSettings;

import app.cardreader.config.ReaderConfigBuilder;

public interface ConfigurationBuilder {
    Factory factory = Factory.INSTANCE;

    String build();

    final class Factory {
        static final Factory INSTANCE = new Factory();

        private Factory() { }

        public final ConfigurationBuilder create(PaymentSettings appInfo, ConfigSource deviceInfo) {
            return new ReaderConfigBuilder(appInfo, deviceInfo);
        }
    }

    ConfigurationBuilder setResults(List results);

    ConfigurationBuilder setSerialNumber(String serialNumber);

    ConfigurationBuilder setChunkSize(int chunkSize);

    ConfigurationBuilder setProtocolState(String protocolState);

    ConfigurationBuilder setContext(String context);

    ConfigurationBuilder setReaderIdentifier(String readerIdentifier);

    ConfigurationBuilder setCurrency(String currency);
}
