/*
 * Declares read access to a reader response frame (bytes, code, header, fields, status, ack and
 * validity flags) and writing it to a BufferWriter. The factory wraps a range of a byte array as a
 * Frame, and create$default fills in defaults chosen by mask bits.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone;

import java.io.IOException;

import app.scanner.BufferWriter;
import app.mirivo.Frame;
import card.tlv.TlvReader;

import kotlin.sequences.Sequence;

public interface MirivoResponse
{
    byte get(int i);

    int getCode();

    TlvReader getHeader();

    int getSize();

    int getStatus();

    boolean isAck();

    boolean isValid();

    Sequence getFields();

    void writeTo(BufferWriter bufferWriterToBuffer) throws IOException;

    short getCommand();

    byte[] getBytes();

    Factory2 FACTORY = Factory2.INSTANCE;

    static final class Factory2
    {
        static final Factory2 INSTANCE = new Factory2();

        private Factory2()
        {
        }

        public static MirivoResponse create$default(
                Factory2 factory,
                byte[] bytes,
                int start,
                int length,
                int mask,
                Object defaultMarker
        ) {
            // Bit 2 forces offset 0 and bit 4 forces the array length. For example, mask 6 with a
            // 12-byte array gives Frame(bytes, 0, 12) whatever start and length were passed.
            int offset = ((mask & 2) != 0) ? 0 : start;
            int len = ((mask & 4) != 0) ? bytes.length : length;
            return factory.createResponse(bytes, offset, len);
        }

        public final MirivoResponse createResponse(byte[] bytes, int offset, int length) {
            return new Frame(bytes, offset, length);
        }
    }
}
