/*
 * Writes bytes into a range of a caller's array; Companion.create wraps a long in a LongByteSink.
 */
package app.cardreader;

public interface ByteSink {
   Companion companion = Companion.INSTANCE;

   void write(byte[] writeContext, int offset, int length);

   public static final class Companion {
      static final Companion INSTANCE = new Companion();

      private Companion() {
      }

      public final ByteSink create(long value) {
         return new LongByteSink(value);
      }
   }
}
