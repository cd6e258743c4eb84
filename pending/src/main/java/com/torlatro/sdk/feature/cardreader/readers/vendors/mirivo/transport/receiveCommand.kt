/*
 * Receives a command from the reader by delegating to receiveBytes.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

suspend fun ReaderTransportImpl.receiveCommand() = receiveBytes()
