/*
 * Packs segments into a bit sequence of 12-bit character values, most significant bit first. The
 * first segment's first character is skipped, and a segment with no second character adds only one
 * value.
 */
package app.barcode;

import java.util.List;

import app.common.BitSequence;

abstract class BarcodeEncoder {
    static BitSequence encode(List<Segment> segments) {
        // The count assumes every segment but the last holds two characters. Three segments ending
        // in a pair give 3*2-1 = 5 characters, or 60 bits; ending in a single they give 4. An
        // empty list throws here on get(-1), and the first segment must have a second character.
        int length = (segments.size() * 2) - (segments.get(segments.size() - 1).isSingle() ? 2 : 1);

        BitSequence bitMatrix = new BitSequence(length * 12);
        int bitOffset = 0;
        // the first segment contributes only its second character
        int s = segments.get(0).second().getValue();

        // each character value is written as 12 bits, most significant first
        for (int j = 11; j >= 0; j--) {
            if ((s & (1 << j)) != 0) {
                bitMatrix.setBit(bitOffset);
            }
            bitOffset++;
        }

        for (int i = 1; i < segments.size(); i++) {
            Segment segment = segments.get(i);

            s = segment.first().getValue();

            for (int j = 11; j >= 0; j--) {
                if ((s & (1 << j)) != 0) {
                    bitMatrix.setBit(bitOffset);
                }
                bitOffset++;
            }

            if (segment.second() != null) {
                s = segment.second().getValue();
                for (int j = 11; j >= 0; j--) {
                    if ((s & (1 << j)) != 0) {
                        bitMatrix.setBit(bitOffset);
                    }
                    bitOffset++;
                }
            }
        }

        return bitMatrix;
    }
}
