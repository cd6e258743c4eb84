/*
 * Declares a callback that receives each change of card reader, given both the previous and the
 * current reader, and a singleton factory that builds ReaderUpdateTrackerImpl from an event
 * reporter, an Android context and a Reader.
 */
package com.torlatro.sdk.feature.cardreader.readers.update;

import android.content.Context;

import com.torlatro.sdk.analytics.EventReporter;
import com.torlatro.sdk.feature.cardreader.readers.CardReader;

import zl.Reader;

public interface ReaderUpdateTracker {
    Factory factory = Factory.INSTANCE;

    void onReadersChanged(CardReader previous, CardReader current);

    final class Factory {
        static final Factory INSTANCE = new Factory(); private Factory() { }

        public final ReaderUpdateTracker create(final EventReporter eventReporter, final Context context, final Reader reader) {
            return new ReaderUpdateTrackerImpl(eventReporter, context, reader);
        }
    }
}
