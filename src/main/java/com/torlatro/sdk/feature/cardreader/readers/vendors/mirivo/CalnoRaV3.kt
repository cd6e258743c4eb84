// Stands in for the Mirivo V3 reader driver, whose protocol the first commit does not hold (see CalnoRaLinkOnly).
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.terminal.ObjectTypeInfo
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderTransportRepository
import events.ReaderSettings
import kotlinx.coroutines.CoroutineDispatcher

/** A Mirivo V3 Bluetooth reader as ReaderSources and the V3 bonder build it: linked through the transport only. */
internal class CalnoRaV3(
    dispatcher: CoroutineDispatcher,
    name: String,
    address: String,
    color: ReaderColor,
    userConfig: ReaderSettings<ObjectTypeInfo?>,
    transportRepository: ReaderTransportRepository,
) : CalnoRaLinkOnly(
    dispatcher, name, address, color, userConfig, transportRepository, ReaderModel.MirivoV3, Log.CalnoRaV3.get(address)
)
