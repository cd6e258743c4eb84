/*
 * Declares the read and write operations of a parsed response frame, and a nested singleton
 * factory that builds ResponseFrameImpl instances over a range of a byte array.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone;

import java.io.IOException;

import kotlin.sequences.Sequence;

import frame.ResponseFrameImpl;

import bytes.ByteSequence;

import sink.OutputSink;

public interface ResponseFrame {
    /**
     * Shared factory instance, reached by callers as ResponseFrame.Factory.
     */
    InterfaceFactory Factory = InterfaceFactory.INSTANCE;

    int getSize();

    byte get(int index);

    Sequence getFields();

    /**
     * Get the response frame as byte[]
     */
    byte[] getBytes();

    boolean isComplete();

    ByteSequence getPayloadBuffer();

    void writeTo(OutputSink output) throws IOException;

    int getCommandCode();


    int getStatus();

    short getTag();

    boolean isValid();

    final class InterfaceFactory {
        static final InterfaceFactory INSTANCE = new InterfaceFactory();

        private InterfaceFactory() {
        }

        // Uses start 0 and end data.length where the mask flags those arguments as defaulted.
        public static ResponseFrame create$default(InterfaceFactory factory, byte[] data, int start, int end, int mask, Object marker) {
            // For example, mask 6 sets both bits, so create$default(f, data, 9, 9, 6, null) yields
            // create(data, 0, data.length); the marker argument is not used.
            return factory.create(data, (mask & 2) != 0 ? 0 : start, (mask & 4) != 0 ? data.length : end);
        }

        public final ResponseFrame create(byte[] data, int start, int end) {
            return new ResponseFrameImpl(data, start, end);
        }

    }
}
