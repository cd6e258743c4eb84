package com.valsalia.sale.utils.encoding;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

/**
 * A DOS code page of receipt printers: bytes 0x00-0x7F are ASCII, 0x80-0xFF the 128 characters of
 * the page's table. A character the page lacks is written as '?'.
 */
abstract class DosCodePage extends Charset {
    private final String upperHalf;

    DosCodePage(String canonicalName, String[] aliases, String upperHalf) {
        super(canonicalName, aliases);
        this.upperHalf = upperHalf;
    }

    @Override
    public boolean contains(Charset cs) {
        return cs == this || "US-ASCII".equals(cs.name());
    }

    @Override
    public CharsetDecoder newDecoder() {
        return new CharsetDecoder(this, 1f, 1f) {
            @Override
            protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
                while (in.hasRemaining()) {
                    if (!out.hasRemaining()) {
                        return CoderResult.OVERFLOW;
                    }
                    int b = in.get() & 0xFF;
                    out.put(b < 0x80 ? (char) b : upperHalf.charAt(b - 0x80));
                }
                return CoderResult.UNDERFLOW;
            }
        };
    }

    @Override
    public CharsetEncoder newEncoder() {
        return new CharsetEncoder(this, 1f, 1f, new byte[]{'?'}) {
            @Override
            protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
                while (in.hasRemaining()) {
                    if (!out.hasRemaining()) {
                        return CoderResult.OVERFLOW;
                    }
                    char c = in.get();
                    if (c < 0x80) {
                        out.put((byte) c);
                    } else {
                        int index = upperHalf.indexOf(c);
                        if (index < 0) {
                            in.position(in.position() - 1);
                            return CoderResult.unmappableForLength(1);
                        }
                        out.put((byte) (0x80 + index));
                    }
                }
                return CoderResult.UNDERFLOW;
            }
        };
    }
}
