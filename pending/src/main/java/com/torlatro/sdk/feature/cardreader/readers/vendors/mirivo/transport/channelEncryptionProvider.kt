/*
 * Exposes the transport's optional channel encryption through an extension on ReaderTransportImpl.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import app.cardreader.storage.ChannelEncryption

fun ReaderTransportImpl.channelEncryptionProvider(): ChannelEncryption? =
    channelEncryption()
