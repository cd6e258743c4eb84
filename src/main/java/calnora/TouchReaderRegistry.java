/*
 * Keeps the device awake while MirivoTouchV1 or MirivoTerminal2 readers run an update. onConnected
 * creates one session per tag and subscribes it to that reader's state on the shared loop. A
 * session takes a wake lock when an update starts or a batch arrives, and drops it on rebooting,
 * failure or applying. onError removes the session, unsubscribes it and releases any lock it still
 * holds. Only map changes happen inside the synchronized blocks; subscribing, unsubscribing and
 * wake-lock calls happen after the lock is released.
 */
package calnora;

import android.os.PowerManager;

import app.cardreader.ReaderCallback2;
import app.cardreader.ReaderEvent;
import app.cardreader.ReaderStateSource;

import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Keeps one session per reader tag for MirivoTouchV1 and MirivoTerminal2 readers; the map is only
 * touched under this object's lock.
 */
public final class TouchReaderRegistry implements ReaderCallback2 {
    private final EventsLoop eventsLoop;
    /**
     * Shared by every session created here, which use it only to create their wake locks.
     */
    private final PowerManager powerManager;
    private final Map sessions;

    public TouchReaderRegistry(PowerManager powerManager, EventsLoop eventsLoop) {
        this.powerManager = powerManager;
        this.eventsLoop = eventsLoop;
        this.sessions = new LinkedHashMap();
    }

    public static final class TouchReaderSession implements events.EventObserver {
        /**
         * Null whenever no lock is held. Acquire and release both test this field, so repeated
         * events of one kind neither stack locks nor release twice.
         */
        private PowerManager.WakeLock wakeLock;
        private final PowerManager powerManager;
        private final ReaderStateSource readerState;

        public TouchReaderSession(PowerManager powerManager, ReaderStateSource readerState) {
            this.powerManager = powerManager;
            this.readerState = readerState;
        }

        /**
         * Update started and update batch take the wake lock; rebooting, failed and applying release it; other events leave it
         * as it is.
         */
        public void onMessage(ReaderEvent event) {
          if (event instanceof CalnoRa.CalnoRaState.UpdateStarted
              || event instanceof CalnoRa.CalnoRaState.UpdateBatch) {
            acquireWakeLock();
          } else if (event instanceof CalnoRa.CalnoRaState.UpdateRebooting
              || event instanceof CalnoRa.CalnoRaState.UpdateFailed
              || event instanceof CalnoRa.CalnoRaState.UpdateApplying) {
            releaseWakeLock();
          }
        }

        private final void acquireWakeLock() {
            // A batch arriving after the start finds the lock already set and does nothing, so a
            // session holds at most one lock.
            if (this.wakeLock == null) {
                PowerManager.WakeLock newLock = this.powerManager.newWakeLock(1, "Torlatro::TorlatroReaderUpdate");
                // The lock lapses by itself after two hours (7,200,000 ms), so a missed release
                // event cannot keep the device awake past that.
                newLock.acquire(TimeUnit.HOURS.toMillis(2L));
                this.wakeLock = newLock;
            }
        }

        private final void releaseWakeLock() {
            final PowerManager.WakeLock wakeLock = this.wakeLock;
            if (wakeLock != null) {
                wakeLock.release();
            }
            // The field is cleared even when no lock was held, so the next start or batch event
            // creates a fresh lock.
            this.wakeLock = null;
        }

        public final void attach(EventsLoop loop) {
            // Events arrive through onNext on the given loop from here until detach.
            readerState.getState().subscribe(this, loop);
        }

        public final void detach() {
            readerState.getState().unsubscribe(this);
        }

        @Override
        public void onNext(Object event) {
            // Events arrive untyped and are cast, so anything not a ReaderEvent would throw
            // ClassCastException here.
            onMessage((ReaderEvent) event);
        }
    }

    @Override
    public void onError(String tag) {
        // Removal happens under the lock and detach outside it; an unknown tag is ignored.
        // A wake lock still held is released after detaching.
        final TouchReaderSession session;
        synchronized (this) {
            session = (TouchReaderSession) this.sessions.remove(tag);
        }
        if (session != null) {
            session.detach();
            session.releaseWakeLock();
        }
    }

    @Override
    public void onConnected(String tag, ReaderModel readerModel, ReaderStateSource readerState) {
        final TouchReaderSession session;
        // Any other model returns before the lock is taken, so it never gets a session or a wake
        // lock.
        if (!(readerModel == ReaderModel.MirivoTouchV1 || readerModel == ReaderModel.MirivoTerminal2)) {
            return;
        }
        synchronized (this) {
            boolean alreadyRegistered = this.sessions.containsKey(tag);
            if (!alreadyRegistered) {
                session = new TouchReaderSession(this.powerManager, readerState);
                this.sessions.put(tag, session);
            } else {
                // A duplicate tag fails loudly rather than letting put replace the entry.
                // Replacing it would leave the old session subscribed, possibly still holding its
                // lock.
                throw new AssertionError("Reader with tag '" + tag + "' already registered");
            }
        }
        // The session is already in the map when it subscribes, outside the lock.
        session.attach(this.eventsLoop);
    }
}
