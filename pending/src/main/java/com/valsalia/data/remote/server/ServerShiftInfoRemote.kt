/*
 * Fetches the current shift summary by sending an empty GET_CURRENT_SHIFT_INFO request. The
 * response is handed to ShiftParser together with the injected FormatterParser.
 */
package com.valsalia.data.remote.server

import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerRequester
import com.valsalia.data.communicator.parser.ShiftParser
import com.valsalia.domain.service.FormatterParser
import app.valsalia.RegistrationService
import app.valsalia.ShiftInfoRemote
import io.reactivex.Single

class ServerShiftInfoRemote(
    private val serverCommunicator: ServerRequester,
    private val formatterParser: FormatterParser
) : ShiftInfoRemote {

    override fun getCurrentShiftInfo(): Single<RegistrationService.ShiftSummaryResult.ShiftSummary> =
        serverCommunicator.requestToServer(ServerCommand.GET_CURRENT_SHIFT_INFO, JsonObject()) { result, response ->
            parseCurrentShiftInfo(result, response)
        }

    /**
     * Only an OK result is parsed; any other result throws ServerException.General naming this
     * command, so ShiftParser never receives a failed response.
     */
    private fun parseCurrentShiftInfo(result: ServerResult, response: JsonObject) =
        if (result == ServerResult.OK) ShiftParser.parseShift(response, formatterParser)
        else throw ServerException.General(ServerCommand.GET_CURRENT_SHIFT_INFO, result)

}
