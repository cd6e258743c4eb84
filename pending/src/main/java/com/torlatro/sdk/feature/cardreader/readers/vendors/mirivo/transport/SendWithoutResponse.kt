package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Sending is always encrypted and limited to 10,000 ms. Running out of time yields
 * ReaderEvent.Error.
 */
internal suspend fun ReaderTransportImpl.sendWithoutResponse(command: MirivoResponse) =

  withTimeoutOrNull(10_000L) {
    when (sendCommand(command, true)) {
      true -> ReaderEvent.DisconnectEvent
      else -> ReaderEvent.ConnectEvent
    }
  }

  ?: run {
    log.info("Timeout for sending command for response. Request command: $command")
    ReaderEvent.Error
  }
