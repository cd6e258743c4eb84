/*
 * Closeable source that hands out data one Buffer2 at a time through read.
 */
package app.scanner;

import buffer.Buffer2;

import java.io.Closeable;

public abstract interface BufferReader2 extends Closeable {
    public Buffer2 read();
}
