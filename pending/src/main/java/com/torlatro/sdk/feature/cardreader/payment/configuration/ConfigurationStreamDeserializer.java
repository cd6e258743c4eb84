/*
 * Adapts PaymentConfiguration's static deserializer to the StreamDeserializer interface. The
 * stream, type info and context are passed through unchanged and its result is returned. Any
 * IOException from the read reaches the caller.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration;

import config.DeserializationContext;
import config.StreamDeserializer;

import java.io.DataInputStream;
import java.io.IOException;

import app.terminal.ObjectTypeInfo;

public final class ConfigurationStreamDeserializer implements StreamDeserializer {
    @Override
    public PaymentConfiguration read(DataInputStream src, ObjectTypeInfo info, DeserializationContext ctx) throws IOException {
        return PaymentConfiguration.deserializer.read(src, info, ctx);
    }
}
