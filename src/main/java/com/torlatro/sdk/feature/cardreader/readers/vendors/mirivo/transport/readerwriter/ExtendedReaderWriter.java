/*
 * Adds suspending reset, read-all, send and receive to ReaderWriter. The default factory returns
 * its Bluetooth writers as this type, but not its USB ones.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter;

import kotlin.coroutines.Continuation;

public interface ExtendedReaderWriter extends ReaderWriter
{
    Object reset(Continuation continuation);

    Object readAll(Continuation continuation);

    Object send(byte[] bytes, Continuation continuation);

    Object receive(Continuation continuation);
}
