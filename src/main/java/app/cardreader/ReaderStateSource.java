/*
 * Exposes reader events as a ReaderSettings and accepts commands; handle reports each command's
 * outcome as a boolean.
 */
package app.cardreader;

import events.ReaderSettings;

public interface ReaderStateSource {

   Companion companion = Companion.INSTANCE;

   ReaderSettings<ReaderEvent> getState();

   boolean handle(ReaderCommand cmd);

   public static final class Companion {

      static final Companion INSTANCE = new Companion();

      private Companion() {}
   }
}
