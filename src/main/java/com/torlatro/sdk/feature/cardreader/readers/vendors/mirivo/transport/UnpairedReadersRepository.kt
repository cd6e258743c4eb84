package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderConnection
import kotlinx.coroutines.flow.SharedFlow

/**
 * Readers connected over USB that are not paired yet: each one is reported once on
 * [directPairFlow] so it can be paired directly, until [markDirectPairAsHandled] says it was.
 */
internal interface UnpairedReadersRepository {
    val directPairFlow: SharedFlow<ReaderConnection>

    suspend fun markDirectPairAsHandled(connection: ReaderConnection?)
}
