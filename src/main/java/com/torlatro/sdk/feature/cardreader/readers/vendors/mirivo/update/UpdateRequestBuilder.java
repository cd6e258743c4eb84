/*
 * Defines a chainable builder that assembles a request string: each with* call supplies one value
 * and returns a builder, and build yields the string. FACTORY.create supplies an
 * EmvResponseBuilder made from payment settings and a config source.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update;

import java.util.List;

import device2.ConfigSource;
import device2.PaymentSettings;

import reader.protocol.EmvResponseBuilder;

public interface UpdateRequestBuilder {
    BuilderFactory FACTORY = BuilderFactory.INSTANCE;

    String build();

    UpdateRequestBuilder withTag(String tag);

    UpdateRequestBuilder withModel(String model);

    UpdateRequestBuilder withContext(String context);

    UpdateRequestBuilder withCommands(List<byte[]> commands);

    UpdateRequestBuilder withSerialNumber(String serialNumber);

    public static final class BuilderFactory {

        static final BuilderFactory INSTANCE = new BuilderFactory();

        private BuilderFactory() {
        }

        /**
         * Returns a new builder object on every call.
         */
        public final UpdateRequestBuilder create(final PaymentSettings settings, final ConfigSource config) {
            return new EmvResponseBuilder(settings, config);
        }
    }
}
