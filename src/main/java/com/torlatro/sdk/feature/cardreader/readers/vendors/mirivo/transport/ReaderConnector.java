/*
 * Offers a suspending connect for a ReaderConnection and a shared flow of events. connect takes a
 * Kotlin continuation, so it suspends when called from Kotlin.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport;

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderConnection;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.SharedFlow;

public interface ReaderConnector
{
    SharedFlow getEvents();

    Object connect(ReaderConnection connection, Continuation continuation);
}
