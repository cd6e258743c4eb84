package com.torlatro.sdk.feature.cardreader.readers.configuration;

import java.util.List;

import nn.AppInfo;
import nn.DeviceInfo;

import app.cardreader.config.ReaderConfigBuilder;

/**
 * Chainable builder for a reader configuration; each setter returns a builder, and build() turns
 * the collected values into one String.
 */
public interface ConfigurationBuilder {
    Factory factory = Factory.INSTANCE;

    String build();

    final class Factory {
        static final Factory INSTANCE = new Factory();

        private Factory() { }

        /**
         * Every builder comes from ReaderConfigBuilder, so this is the only place to change the
         * implementation.
         */
        public final ConfigurationBuilder create(AppInfo appInfo, DeviceInfo deviceInfo) {
            return new ReaderConfigBuilder(appInfo, deviceInfo);
        }
    }

    ConfigurationBuilder setCommands(List<String> commands);

    ConfigurationBuilder setFirmwareVersion(String version);

    ConfigurationBuilder setPlanetApiLevel(int level);

    ConfigurationBuilder setSoftwareVersion(String version);

    ConfigurationBuilder setTag(String tag);

    ConfigurationBuilder setUserId(String userId);

    ConfigurationBuilder setUserInfoHash(String hash);
}
