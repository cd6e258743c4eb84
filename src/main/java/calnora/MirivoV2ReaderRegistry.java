/*
 * Watches MirivoV2 readers as they connect and fail. onConnected creates one session per tag and
 * subscribes it to that reader's state on the shared events loop; onError removes the session and
 * unsubscribes it. Each session answers a deep-sleep state by handing AbortCommand to its reader's
 * state source. Subscribe and unsubscribe run after the synchronized block ends, so observer calls
 * never happen while the registry lock is held.
 */
package calnora;

import app.cardreader.ReaderCallback2;
import app.cardreader.ReaderEvent;
import app.cardreader.ReaderStateSource;

import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps one session per reader tag for MirivoV2 readers only; the map is only touched while
 * holding this object's lock.
 */
public final class MirivoV2ReaderRegistry implements ReaderCallback2 {
    private final EventsLoop eventsLoop;
    private final Map sessions;

    public MirivoV2ReaderRegistry(EventsLoop eventsLoop) {
        this.eventsLoop = eventsLoop;
        this.sessions = new LinkedHashMap();
    }

    /**
     * Binds one reader's state source to an observer; events reach it only between attach and
     * detach.
     */
    public static final class MirivoV2ReaderSession implements events.EventObserver {
        private final ReaderStateSource readerState;

        public MirivoV2ReaderSession(ReaderStateSource readerState) {
            this.readerState = readerState;
        }

        /**
         * Only the deep-sleep state triggers a reaction; every other event is ignored.
         */
        public void onMessage(ReaderEvent event) {
          if (event instanceof CalnoRa.CalnoRaState.DeepSleep) {
            sendDeviceReady();
          }
        }

        private final void sendDeviceReady() {
            // The command goes to this reader's own state source, not to the registry or to other
            // readers.
            readerState.handle(AbortCommand.INSTANCE);
        }

        public final void attach(EventsLoop loop) {
            // After this, state events arrive through onNext on the given loop.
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
        final MirivoV2ReaderSession session;
        synchronized (this) {
            // remove returns null for a tag never registered or already removed, so such an error
            // does nothing.
            session = (MirivoV2ReaderSession) this.sessions.remove(tag);
        }
        if (session != null) {
            session.detach();
        }
    }

    @Override
    public void onConnected(String tag, ReaderModel readerModel, ReaderStateSource readerState) {
        final MirivoV2ReaderSession session;
        // Other models get no session, so a later onError for their tag finds nothing to remove.
        if (readerModel != ReaderModel.MirivoV2) {
            return;
        }
        synchronized (this) {
            boolean alreadyRegistered = this.sessions.containsKey(tag);
            if (!alreadyRegistered) {
                session = new MirivoV2ReaderSession(readerState);
                this.sessions.put(tag, session);
            } else {
                // A duplicate tag fails loudly rather than letting put replace the entry, which
                // would leave the old session subscribed with no way to detach it.
                throw new AssertionError("Reader with tag '" + tag + "' already registered");
            }
        }
        // The session is already in the map when it subscribes, outside the lock.
        session.attach(this.eventsLoop);
    }
}
