/*
 * XORs a range of bytes into one checksum byte. A default-arguments bridge fills in offset 0 and
 * the rest of the array when callers leave the range out.
 */
package com.torlatro.sdk.feature.cardreader.readers;

import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.sequences.SequencesKt;

public abstract class ChecksumUtils {
    /**
     * Walks the array lazily, skipping offset bytes and taking at most length of them, so an
     * offset past the end or a length of 0 gives 0. Example: {0x01, 0x03, 0x04} with offset 0 and
     * length 3 gives 0x01 ^ 0x03 ^ 0x04 = 0x06.
     */
    public static final byte xorChecksum(byte[] bytes, int offset, int length) {
        int currentChar = 0;
        for (Iterator iterator = SequencesKt.take(SequencesKt.drop(ArraysKt.asSequence(bytes), offset), length).iterator(); iterator.hasNext();) {
            Number player = (Number) iterator.next();
            int value = player.byteValue() & 0xFF;
            currentChar ^= value;
        }
        return (byte) currentChar;
    }

    // Default-arguments bridge: bit 1 defaults offset to 0, bit 2 defaults length to the rest of the array
    public static /* synthetic */ byte xorChecksum$default(byte[] bytes, int offset, int length, int mask, Object marker) {
        if ((mask & 1) != 0) {
            offset = 0;
        }
        if ((mask & 2) != 0) {
            length = bytes.length - offset;
        }
        return xorChecksum(bytes, offset, length);
    }
}
