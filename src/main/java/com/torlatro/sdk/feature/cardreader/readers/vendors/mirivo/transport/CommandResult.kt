/*
 * Models a command's outcome: a response, a connection change, or failure, and only Successful
 * carries data.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse

sealed interface CommandResult {
    data class Successful(val response: MirivoResponse) : CommandResult

    object Connected : CommandResult

    object Disconnected : CommandResult

    object Failed : CommandResult
}
