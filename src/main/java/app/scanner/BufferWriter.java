/*
 * Closeable sink that accepts whole Buffer2 values and reports failure as IOException.
 */
package app.scanner;

import buffer.Buffer2;

import java.io.Closeable;
import java.io.IOException;

public abstract interface BufferWriter extends Closeable {
   void writeBuffer(Buffer2 buffer) throws IOException;
}
