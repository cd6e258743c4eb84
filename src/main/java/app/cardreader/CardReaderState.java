package app.cardreader;

import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState;

import status.UpdateState;

/**
 * Snapshot of a reader: update state, card presence and readiness.
 */
public interface CardReaderState {

   Companion companion = Companion.INSTANCE;

   UpdateState getFirst();

   CardPresenceState getPresence();

   BatteryState getNext();

   /**
    * One line for logs: the update state, the card presence and the battery.
    */
   default String summary() {
      return "update=" + getFirst() + ", presence=" + getPresence() + ", battery=" + getNext();
   }

   public static final class Companion {

      static final Companion INSTANCE = new Companion();

      private Companion() {}
   }
}
