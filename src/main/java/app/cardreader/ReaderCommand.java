/*
 * Marker type for reader commands; its Companion is itself a singleton command.
 */
package app.cardreader;

public interface ReaderCommand {

   public static final class Companion implements ReaderCommand {

      public static final Companion INSTANCE = new Companion();

      private Companion() {}
   }
}
