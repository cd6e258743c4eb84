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

   public static final class Companion {

      static final Companion INSTANCE = new Companion();

      private Companion() {}
   }
}
