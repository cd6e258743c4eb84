// Stands in for the Mirivo V2 reader driver, whose protocol the first commit does not hold (see CalnoRaLinkOnly).
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.terminal.ObjectTypeInfo
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderTransportRepository
import events.ReaderSettings
import kotlinx.coroutines.CoroutineDispatcher

/** A Mirivo V2 Bluetooth reader as ReaderSources and the V2 bonder build it: linked through the transport only. */
internal class CalnoRaV2(
    dispatcher: CoroutineDispatcher,
    name: String,
    address: String,
    color: ReaderColor,
    userConfig: ReaderSettings<ObjectTypeInfo?>,
    transportRepository: ReaderTransportRepository,
) : CalnoRaLinkOnly(
    dispatcher, name, address, color, userConfig, transportRepository, ReaderModel.MirivoV2, Log.CalnoRaV2.get(address)
)
