/*
 * onConnected stores a RegisteredReader under the reader id and subscribes its listener to that
 * reader's state stream together with the events loop. onError removes the entry and unsubscribes
 * it, so between them the two calls bound one reader's registration. Map changes happen under the
 * manager's lock, while connect and disconnect run after the lock is released, so subscribe and
 * unsubscribe are never called while it is held. Incoming events are filtered to MirivoMessage,
 * mapped to a CardEntryStatus and answered through handle on the same reader source.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo;

import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import app.payment.cardreader.PaymentSession;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import app.cardreader.ReaderEvent;
import app.cardreader.ReaderStateSource;

import events.EventObserver;

/**
 * Holds one listener per registered reader id and turns Mirivo prompt messages into ContinueTransaction
 * commands sent back to the same reader.
 */
public final class MirivoMessagesManager implements TransactionPaymentMessagesManager {
    private final EventsLoop eventsLoop;
    /**
     * Maps each reader id to its RegisteredReader. LinkedHashMap is not thread-safe, so every read
     * and write of it goes through synchronized (this).
     */
    private final Map readers;

    public MirivoMessagesManager(EventsLoop eventsLoop) {
        this.eventsLoop = eventsLoop;
        this.readers = new LinkedHashMap();
    }

    @Override
    public void onConnected(String readerId, ReaderModel reader, ReaderStateSource readerInstance) {
        // Only Mirivo readers produce these payment messages
        if (reader == ReaderModel.MirivoV3 || reader == ReaderModel.MirivoTouchV1 || reader == ReaderModel.MirivoTerminal2 || reader == ReaderModel.MirivoV2 || reader == ReaderModel.MirivoV1) {
            RegisteredReader r0;
            synchronized (this) {
                // Registering an id twice throws AssertionError. Non-Mirivo models return before
                // this point and are never stored.
                if (this.readers.containsKey(readerId)) {
                    throw new AssertionError("Reader with tag '" + readerId + "' already registered");
                }
                r0 = new RegisteredReader(readerInstance, this.eventsLoop);
                this.readers.put(readerId, r0);
            }
            // Subscribing happens outside the lock; by then the entry is already in the map, where
            // onError can find it.
            r0.connect();
        }
    }

    @Override
    public void onError(String readerId) {
        RegisteredReader registeredReader;
        synchronized (this) {
            // An unknown or already removed id gives null and is skipped, so repeated onError
            // calls for one id do nothing after the first.
            registeredReader = (RegisteredReader) this.readers.remove(readerId);
        }
        if (registeredReader != null) {
            registeredReader.disconnect();
        }
    }

    /**
     * Pairs one reader source with the listener that answers its messages. The same listener
     * object has to reach unsubscribe, so it is built once and kept in a final field.
     */
    public static final class RegisteredReader {
        private final ReaderStateSource reader;
        private final EventsLoop eventsLoop;
        private final EventObserver listener;

        public RegisteredReader(ReaderStateSource r1, EventsLoop handler) {
            this.reader = r1;
            this.eventsLoop = handler;
            // Only MirivoMessage events are handled; every other reader event is dropped here.
            this.listener = new EventObserver() {
                @Override public void onNext(Object next) {
                    ReaderEvent it = (ReaderEvent) next;
                    if (it instanceof MirivoMessage) {
                        MirivoMessagesManager.RegisteredReader.onMessage(MirivoMessagesManager.RegisteredReader.this, (MirivoMessage) it);
                    }
                }
            };
        }

        /**
         * Each prompt becomes a ContinueTransaction carrying the matching CardEntryStatus. Any other
         * MessageType throws NoWhenBranchMatchedException, and then nothing is sent.
         */
        private final void handleMessage(MirivoMessage message) {
            // Holds the session copy carrying the entry status chosen by the branch below.
            PaymentSession amount;
            switch (message.getMessage()) {
                case InsertCard:
                    amount = message.getTransaction().withEntryStatus(CardEntryStatus.PresentChip);
                    break;
                case UseAnotherCard:
                    amount = message.getTransaction().withEntryStatus(CardEntryStatus.TryAnotherCard);
                    break;
                case OnDeviceCVMRequired:
                    amount = message.getTransaction().withEntryStatus(CardEntryStatus.OnDeviceCVMRequired);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // The reply goes back to the reader that sent the prompt, as a ContinueTransaction
            // wrapping the updated session.
            this.reader.handle(new TransactionPaymentMessagesManager.Message2.ContinueTransaction(amount));
        }

        /**
         * Static bridge that the anonymous listener calls to reach the private handleMessage.
         */
        public static final void onMessage(MirivoMessagesManager.RegisteredReader registeredReader, MirivoMessage readerMessage) {
            registeredReader.handleMessage(readerMessage);
        }

        public final void connect() {
            // Passes eventsLoop to subscribe together with the listener; disconnect must later
            // pass that same listener for the subscription to be removed.
            this.reader.getState().subscribe(listener, this.eventsLoop);
        }

        public final void disconnect() {
            this.reader.getState().unsubscribe(listener);
        }
    }
}
