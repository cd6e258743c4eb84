/*
 * Contract for a closeable pipe that feeds byte chunks to readers. Producers call write or error;
 * consumers register a token and block in awaitBuffer. Defaults holds the default-argument form of
 * write.
 */
package app.scanner;

import buffer.Buffer2;

import java.io.Closeable;

public abstract interface ReadPipe extends Closeable {
   Buffer2 awaitBuffer(BufferReader token);

   BufferReader registerToken();

   boolean removeToken(BufferReader token);

   void write(byte[] data, int offset, int size);

   void error(Throwable throwable);

   public abstract static class Defaults {
      // Applies the default offset (mask bit 2) and size (mask bit 4) before writing
      public static void push(ReadPipe pipe, byte[] data, int offset, int size, int mask, Object marker) {
         if (marker != null) {
            // A non-null marker is rejected; only null takes the default-argument path.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: push");
         } else {
            if ((mask & 2) != 0) {
               offset = 0;
            }

            // With an 8-byte array and mask 6, both defaults apply and write receives offset 0 and
            // size 8.
            if ((mask & 4) != 0) {
               size = data.length;
            }

            pipe.write(data, offset, size);
         }
      }
   }
}
