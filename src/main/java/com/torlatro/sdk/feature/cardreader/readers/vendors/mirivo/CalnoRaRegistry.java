/*
 * Tracks connected MirivoV2 and MirivoV3 readers by tag, and subscribes a session for each to the
 * reader's state stream on the given events loop. When a read response arrives, the session looks
 * up the tag's stored ChannelEncryption and runs the response bytes through it into a new array of
 * the same length. It hands the result back to the reader, or reports not-found when nothing is
 * stored. onError drops and unsubscribes the tag's session, and does nothing for an unknown tag.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo;

import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.storage.SecureKeyStorage;

import java.util.LinkedHashMap;
import java.util.Map;

import events.EventObserver;

import app.cardreader.storage.ChannelEncryption;

import results.NotFoundResult;
import results.ReadResult;

import app.cardreader.ReaderStateSource;
import app.cardreader.ReaderEvent;
import app.cardreader.ReaderCallback2;

/**
 * Keeps one session per tag, and only for MirivoV2 and MirivoV3 readers.
 */
public final class CalnoRaRegistry implements ReaderCallback2 {
    private final SecureKeyStorage storage;
    private final EventsLoop eventsLoop;

    /**
     * Maps tag to CalnoRaSession and is guarded by this object's monitor.
     */
    private final Map readers = new LinkedHashMap();

    public CalnoRaRegistry(SecureKeyStorage storage, EventsLoop eventsLoop) {
        this.storage = storage;
        this.eventsLoop = eventsLoop;
    }

    @Override
    public void onConnected(String tag, ReaderModel readerModel, ReaderStateSource reader) {
        // Other models are ignored, so onError later finds no session for them.
        if (readerModel != ReaderModel.MirivoV3 && readerModel != ReaderModel.MirivoV2) {
            return;
        }
        CalnoRaSession calnoRaSession;
        synchronized (this) {
            if (this.readers.containsKey(tag))
                throw new AssertionError("Reader with tag '" + tag + "' already registered");
            calnoRaSession = new CalnoRaSession(tag, reader, this.storage);
            this.readers.put(tag, calnoRaSession);
        }
        // Subscribing happens outside the lock, after the session is already visible in the map.
        calnoRaSession.subscribe(this.eventsLoop);
    }

    @Override
    public void onError(String tag) {
        CalnoRaSession readerSession;
        synchronized (this) {
            readerSession = (CalnoRaSession) this.readers.remove(tag);
        }
        // Null when the tag was never registered or was already removed.
        if (readerSession != null)
            readerSession.unsubscribe();
    }

    public static final class CalnoRaSession implements EventObserver {
        private final String tag;
        private final ReaderStateSource callback;
        private final SecureKeyStorage storage;

        public CalnoRaSession(String tag, ReaderStateSource callback, SecureKeyStorage storage) {
            this.tag = tag;
            this.callback = callback;
            this.storage = storage;
        }

        private final void handleReadResponse(ReaderHost.Events.ReadResponse response) {
            ChannelEncryption cardRecord = this.storage.get(this.tag);
            if (cardRecord == null) {
                callback.handle(NotFoundResult.INSTANCE);
                return;
            }
            byte[] output = new byte[response.getData().length];
            // The mask 22 lets the remaining arguments take their default values.
            ChannelEncryption.ChannelEncryptionDefaults.encrypt$default(cardRecord, response.getData(), 0, 0, output, 0, 22, null);
            callback.handle(new ReadResult(output));
        }

        /**
         * Events other than read responses are ignored.
         */
        public void dispatch(ReaderEvent value) {
            if (value instanceof ReaderHost.Events.ReadResponse) {
                handleReadResponse((ReaderHost.Events.ReadResponse) value);
            }
        }

        public final void subscribe(EventsLoop eventsLoop) {
            // Events then arrive through onNext on the given loop.
            this.callback.getState().subscribe((EventObserver) this, eventsLoop);
        }

        public final void unsubscribe() {
            this.callback.getState().unsubscribe(this);
        }

        @Override
        public void onNext(Object value) {
            dispatch((ReaderEvent) value);
        }
    }
}
