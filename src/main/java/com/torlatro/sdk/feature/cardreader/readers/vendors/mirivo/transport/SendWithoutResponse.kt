package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Sending is always encrypted and limited to 10,000 ms. Running out of time yields
 * ReaderEvent.ErrorEvent.
 */
internal suspend fun ReaderTransportImpl.sendWithoutResponseInternal(command: MirivoResponse): ReaderEvent =

  withTimeoutOrNull(10_000L) {
    when (write(command, true)) {
      true -> ReaderEvent.ConnectEvent.INSTANCE
      else -> ReaderEvent.DisconnectEvent.INSTANCE
    }
  }

  ?: run {
    log.info("Timeout for sending command for response. Request command: $command")
    ReaderEvent.ErrorEvent.INSTANCE
  }
