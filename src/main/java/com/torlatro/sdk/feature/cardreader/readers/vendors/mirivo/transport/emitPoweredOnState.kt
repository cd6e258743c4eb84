package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.emitPoweredOnState(
    transport: ReaderTransportImpl
) {
    // Polls the power state once a second and emits each reading
    var previous: Boolean = transport.poweredOnState()
    // Never ends on its own. The first reading is emitted without delay, and repeated equal
    // readings are still emitted.
    while (true) {
        emit(previous)
        delay(1000)
        previous = transport.poweredOnState()
    }
}
