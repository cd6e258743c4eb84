/*
 * Reports reader resets to analytics through a per-tag session whose anonymous observer watches
 * the reader's state stream on the events loop. Each time a reset response arrives, the observer
 * builds a JSON payload with the previously seen event, the command status in hex and the SDK
 * version. It sends this as a Payments/CardReaders/Background/Reset event, then records the new
 * event as the current state. onError drops and unsubscribes the tag's session, and connecting the
 * same tag twice without it fails.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo;

import com.torlatro.sdk.analytics.AnalyticsEvent2;
import com.torlatro.sdk.analytics.EventReporter;
import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.CharsKt;

import device2.PaymentSettings;

import org.json.JSONException;
import org.json.JSONObject;

import events.EventObserver;

import app.cardreader.ReaderStateSource;
import app.cardreader.ReaderEvent;
import app.cardreader.ReaderCallback2;

/**
 * Unlike the other Mirivo registries, this one registers a session for every reader model.
 */
public final class MirivoAnalyticsReaderRegistry implements ReaderCallback2 {

    private final EventReporter analytics ;
    private final EventsLoop eventsLoop;
    private final PaymentSettings sdkVersionProvider;
    /**
     * Tag-to-session map, read and changed only while holding this object's monitor.
     */
    private final Map sessions;

    public MirivoAnalyticsReaderRegistry(EventReporter analytics,
                                         EventsLoop eventsLoop,
                                         PaymentSettings sdkVersionProvider) {
        this.analytics = analytics;
        this.eventsLoop = eventsLoop;
        this.sdkVersionProvider = sdkVersionProvider;
        this.sessions = (Map) (new LinkedHashMap());

    }

    @Override
    public void onConnected(String tag, ReaderModel readerModel, ReaderStateSource reader) {
        MirivoAnalyticsReaderSession readerSession;
        synchronized (this) {
            // A second connect for a live tag is treated as a programming error and surfaces as
            // AssertionError.
            if (this.sessions.containsKey(tag)) {
                throw new AssertionError("Reader with tag '" + tag +
                        "' already registered");
            }

            readerSession = new MirivoAnalyticsReaderSession(reader, this.analytics, this.sdkVersionProvider);
            this.sessions.put(tag, readerSession);
        }

        readerSession.subscribe(this.eventsLoop);
    }

    @Override
    public void onError(String tag) {
        MirivoAnalyticsReaderSession readerSession;
        synchronized (this) {
            readerSession = (MirivoAnalyticsReaderSession) this.sessions.remove(tag);
        }

        if (readerSession != null) {
            readerSession.unsubscribe();
        }

    }

    public static final class MirivoAnalyticsReaderSession {

        private final ReaderStateSource callback;
        private final EventReporter analytics;
        private final PaymentSettings sdkVersionProvider;
        /**
         * Last event seen by the observer, null until the first one arrives; it is touched only
         * from the observer callback.
         */
        private ReaderEvent currentState;
        private final EventObserver subscriber;

        public MirivoAnalyticsReaderSession(ReaderStateSource callback,
                                            EventReporter analytics,
                                            PaymentSettings sdkVersionProvider) {
            this.callback = callback;
            this.analytics = analytics;
            this.sdkVersionProvider = sdkVersionProvider;

            this.subscriber = (EventObserver) (new EventObserver() {
                @Override
                public void onNext(Object value) {
                    ReaderEvent e = (ReaderEvent) value;
                    try {
                        if (e instanceof ReaderHost.Events.ResetResponse) {
                            JSONObject eventData = new JSONObject();
                            // This is the event before the reset, since currentState is updated
                            // only at the end of the callback.
                            ReaderEvent event = MirivoAnalyticsReaderSession.this.currentState;
                            eventData.put("currentState", event != null ? event.toString()
                                    : (Object) null);
                            Integer commandStatus = ((ReaderHost.Events.ResetResponse) e).getCommandStatus();
                            // The status is written in base 16, so 255 becomes "ff"; a null status
                            // leaves the key out, because JSONObject.put with null removes the
                            // mapping.
                            eventData.put("commandStatus", commandStatus != null ? Integer.toString
                                    (commandStatus, CharsKt.checkRadix(16)) : (Object) null);
                            eventData.put("sdkVersionV2",
                                    MirivoAnalyticsReaderSession.this.sdkVersionProvider.getSdkVersion());
                            AnalyticsEvent2 analyticsEvent = new AnalyticsEvent2("Payments", "CardReaders", "Background", "Reset", eventData);
                            MirivoAnalyticsReaderSession.this.analytics.send(analyticsEvent);
                        }
                    } catch (JSONException ex) {
                        // A JSON error leaves the callback before currentState is updated.
                        throw MirivoAnalyticsReaderSession.<RuntimeException>sneakyThrow(ex);
                    }

                    // Runs for every event, not only resets, so the next reset reports the event
                    // just before it.
                    MirivoAnalyticsReaderSession.this.currentState = e;
                }
            });
        }

        // Rethrows a checked exception without wrapping it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T erases to Throwable, so the cast is unchecked and the original exception
            // propagates; the declared return type only lets callers write throw.
            throw (T) thrown;
        }

        public final void subscribe(EventsLoop eventsLoop) {
            this.callback.getState().subscribe(this.subscriber, eventsLoop);
        }

        public final void unsubscribe() {
            this.callback.getState().unsubscribe(this.subscriber);
        }
    }

    }
