package app.scanner;

import java.io.Closeable;

public abstract interface BufferReader2 extends Closeable {
    public mn.Buffer2 read();
}
