/*
 * Singleton whose emptyStates ignores both the events loop and the storage provider and always
 * returns the Kotlin standard library's immutable empty list, so callers get no reader callbacks.
 */
package app.cardreader.states;

import app.cardreader.ReaderCallback2;
import app.cardreader.storage.StorageProvider;

import com.torlatro.sdk.commons.thread.EventsLoop;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyReaderStates {

    public static final EmptyReaderStates INSTANCE = new EmptyReaderStates();

    private EmptyReaderStates() {
    }

    public final List<ReaderCallback2> emptyStates(EventsLoop eventsLoop, StorageProvider dataStorage) {
        return CollectionsKt.emptyList();
    }
}
