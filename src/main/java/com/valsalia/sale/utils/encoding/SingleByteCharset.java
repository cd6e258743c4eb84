package com.valsalia.sale.utils.encoding;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

/**
 * A one-byte DOS code page for receipt printers: bytes 0–127 are ASCII, bytes 128–255 are the
 * characters of the table. A character the page lacks is encoded as '?'.
 */
abstract class SingleByteCharset extends Charset {

    private final String upperHalf;

    SingleByteCharset(String canonicalName, String[] aliases, String upperHalf) {
        super(canonicalName, aliases);
        this.upperHalf = upperHalf;
    }

    @Override
    public boolean contains(Charset cs) {
        return cs.equals(this) || "US-ASCII".equals(cs.name());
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
                    int b = in.get() & 0xff;
                    out.put(b < 128 ? (char) b : upperHalf.charAt(b - 128));
                }
                return CoderResult.UNDERFLOW;
            }
        };
    }

    @Override
    public CharsetEncoder newEncoder() {
        return new CharsetEncoder(this, 1f, 1f, new byte[]{(byte) '?'}) {
            @Override
            protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
                while (in.hasRemaining()) {
                    if (!out.hasRemaining()) {
                        return CoderResult.OVERFLOW;
                    }
                    char c = in.get();
                    if (c < 128) {
                        out.put((byte) c);
                    } else {
                        int index = upperHalf.indexOf(c);
                        out.put(index < 0 ? (byte) '?' : (byte) (index + 128));
                    }
                }
                return CoderResult.UNDERFLOW;
            }
        };
    }
}
