package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow

internal suspend fun ReaderTransportImpl.sendAwaitingResponse(command: MirivoResponse, timeout: Long?, encrypt: Boolean): CommandResult {

  // A null timeout falls back to 10,000 ms. The limit covers both sending and waiting.
  val result = withTimeoutOrNull(timeout ?: 10_000L) {
    awaitMatchingResponse(command, encrypt)
  }

  return when (result) {

    null -> {
      log.info("Timeout for sending command with response. Request command: $command")
      CommandResult.Failed
    }
    else -> result
  }
}

// Sends the command, then waits for the first incoming acknowledgement or message carrying the
// same command.
private suspend fun ReaderTransportImpl.awaitMatchingResponse(command: MirivoResponse, encrypt: Boolean): CommandResult =

  if (write(command, encrypt))
    /**
     * Messages that do not match are taken off the channel and dropped. Disconnected results only
     * if the channel ends before a match arrives.
     */
    responses
      .receiveAsFlow()
      .filter { it.isAck || it.command == command.command }
      .map { CommandResult.Successful(it) }
      .firstOrNull()
      ?: CommandResult.Disconnected else CommandResult.Failed
