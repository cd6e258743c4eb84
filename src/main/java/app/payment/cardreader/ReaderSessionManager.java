/*
 * Reader callback that keeps sessions keyed by reader serial number in insertion order. When a
 * reader reports an error, its entry is removed while holding this object's lock. The events loop
 * is stored at construction.
 */
package app.payment.cardreader;

import app.cardreader.ReaderCallback2;
import app.cardreader.ReaderStateSource;
import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReaderSessionManager implements ReaderCallback2 {

    private final EventsLoop eventsLoop;
    /**
     * Plain LinkedHashMap, which has no locking of its own, so changes to it go through
     * synchronized(this), as onError does.
     */
    private final Map sessions;

    public ReaderSessionManager(EventsLoop eventsLoop) {
        this.eventsLoop = eventsLoop;
        this.sessions = new LinkedHashMap();
    }

    @Override // ReaderCallback2
    public void onConnected(String serialNumber, ReaderModel readerModel, ReaderStateSource readerStateSource) {
    }

    @Override // ReaderCallback2
    public void onError(String serialNumber) {
        // Drops the reader's session on error. An unknown serial removes nothing.
        synchronized (this) {
            this.sessions.remove(serialNumber);
        }
    }
}
