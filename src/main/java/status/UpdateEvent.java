package status;

import app.cardreader.CardReaderInfo;
import app.cardreader.CardReaderState;
import app.cardreader.ReaderEvent;

public interface UpdateEvent extends ReaderEvent {
    public interface FailedEvent extends UpdateEvent {
        /**
         * A failed event reports its error as an OperationState.
         */
        OperationState getError();
    }

    public interface IdleEvent extends UpdateEvent {
    }

    public interface ReadyEvent extends UpdateEvent {
    }

    /**
     * The reader the update runs on, and its state snapshot (battery, card, update progress).
     */
    CardReaderInfo getInfo();

    CardReaderState getState();
}
