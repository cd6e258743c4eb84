package app.scanner;

import java.io.Closeable;
import java.io.IOException;

public abstract interface BufferWriter extends Closeable {
   /**
    * Failures reach the caller as IOException.
    */
   void writeBuffer(mn.Buffer2 buffer) throws IOException;
}
