/*
 * Watches the state stream of each connected MirivoV2 or MirivoV3 reader through a per-tag session
 * on the events loop. A card request is answered with a CardResult wrapping the tag's stored
 * ChannelEncryption, or with NotFoundResult when none is stored. A transaction response is
 * answered with an ErrorResult carrying the response's result code. Duplicate tags fail with
 * AssertionError, and onError unsubscribes the tag's session.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo;

import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.storage.SecureKeyStorage;

import java.util.LinkedHashMap;
import java.util.Map;

import events.EventObserver;

import app.cardreader.storage.ChannelEncryption;

import results.CardResult;
import results.ErrorResult;
import results.NotFoundResult;

import app.cardreader.ReaderStateSource;
import app.cardreader.ReaderEvent;
import app.cardreader.ReaderCallback2;

/**
 * Per-tag registry for MirivoV2 and MirivoV3 readers whose sessions answer card requests and
 * transaction responses.
 */
public final class MirivoLegacyReaderRegistry implements ReaderCallback2 {

    private final SecureKeyStorage storage;
    private final EventsLoop eventsLoop;

    /**
     * Tag-to-session map, accessed only under this object's monitor.
     */
    private Map readers = (Map) new LinkedHashMap();

    public MirivoLegacyReaderRegistry(SecureKeyStorage storage, EventsLoop eventsLoop) {
        this.storage = storage;
        this.eventsLoop = eventsLoop;

    }

    @Override
    public void onConnected(String tag, ReaderModel readerModel, ReaderStateSource reader) {
        MirivoLegacyReaderSession readerSession;
        // Readers of other models get no session and are also ignored by onError.
        if (readerModel != ReaderModel.MirivoV3 && readerModel != ReaderModel.MirivoV2) {
            return;
        }
        synchronized (this) {
            if (this.readers.containsKey(tag)) {
                throw new AssertionError("Reader with tag '" + tag + "' already registered");
            }

            readerSession = new MirivoLegacyReaderSession(tag, reader, this.storage);
            this.readers.put(tag, readerSession);
        }

        // Subscription happens after the lock is released, once the session is in the map.
        readerSession.subscribe(this.eventsLoop);
    }

    @Override
    public void onError(String tag) {
        MirivoLegacyReaderSession readerSession;
        synchronized (this) {
            // Removal returns null for an unknown tag, so repeated onError calls do nothing.
            readerSession = (MirivoLegacyReaderSession) this.readers.remove(tag);
        }

        if (readerSession != null) {
            readerSession.unsubscribe();
        }

    }

    public static final class MirivoLegacyReaderSession implements EventObserver {

        private final String tag;
        private final ReaderStateSource callback;
        private final SecureKeyStorage storage;


        public MirivoLegacyReaderSession(String tag,
                                         ReaderStateSource callback,
                                         SecureKeyStorage storage) {
            this.tag = tag;
            this.callback = callback;
            this.storage = storage;
        }

        private final void sendTransactionResult(ReaderHost.Events.TransactionResponse response) {
            // Every transaction response becomes an ErrorResult, whatever its code.
            ErrorResult errorResult = new ErrorResult(response.getResult().getCode());
            this.callback.handle(errorResult);
        }

        private final void sendCardResult() {
            // The storage lookup happens at request time, so a key stored after connecting is
            // still found.
            ChannelEncryption card = storage.get(this.tag);
            if (card != null) {
                this.callback.handle(new CardResult(card));
            } else {
                this.callback.handle(NotFoundResult.INSTANCE);
            }
        }

        /**
         * Other event types fall through without a reply.
         */
        public void dispatch(ReaderEvent e) {
            if (e instanceof ReaderHost.Events.CardRequest) {
                sendCardResult();
            } else if (e instanceof ReaderHost.Events.TransactionResponse) {
                sendTransactionResult((ReaderHost.Events.TransactionResponse) e);

            }
        }

        public final void subscribe(EventsLoop loop) {
            // The session itself is the observer, so onNext is called on the given loop.
            this.callback.getState().subscribe(this, loop);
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
