/*
 * Contract for a closeable outbound pipe: write sends a buffer limited by a maximum chunk length,
 * wakeWriters resumes waiting writers, and error fails them.
 */
package app.scanner;

import buffer.Buffer2;

import java.io.Closeable;
import java.io.IOException;

public abstract interface WritePipe extends Closeable {
   void wakeWriters();

   void write(Buffer2 buffer, int maxLength) throws IOException;

   void error(Throwable throwable);
}
