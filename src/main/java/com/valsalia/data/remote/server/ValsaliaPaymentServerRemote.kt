/*
 * Sends terminal-management and refund commands to the server on the IO dispatcher and turns each
 * reply into a typed result. Each public method builds a JsonObject request, which is empty when
 * the command takes no fields. It passes the request, a ServerCommand and a parse function to
 * ServerCommunicator.requestToServer, then suspends on the returned Rx source with await. The
 * private top-level functions receive the server result code and the reply body. On OK they parse
 * or accept the reply; other codes become a failure result or a thrown ServerException.General
 * carrying the command and the code.
 */
package com.valsalia.data.remote.server

import app.json.getStringOrNull
import app.valsalia.ValsaliaPaymentInfoResponse
import app.valsalia.ValsaliaPaymentRemote
import app.valsalia.RefundResult
import app.valsalia.TerminalPairingResult
import app.valsalia.TerminalRegistrationResult
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.data.communicator.parser.PaymentIntegrationParser
import com.valsalia.domain.remote.PairingError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

/**
 * Keeps no state besides its two dependencies; every call is wrapped in withContext(ioDispatcher),
 * so callers may invoke it from any coroutine context.
 */
internal class ValsaliaPaymentServerRemote(
    private val serverCommunicator: ServerCommunicator,
    private val ioDispatcher: CoroutineDispatcher
) : ValsaliaPaymentRemote {

    override suspend fun registerBluetoothTerminal(
        serialNumber: String,
        model: String,
    ): TerminalRegistrationResult = withContext(ioDispatcher) {
        val command = ServerCommand.REGISTER_VALSALIA_BLUETOOTH_TERMINAL

        // The server expects exactly these two keys for a Bluetooth terminal registration.
        val request = JsonObject().apply {
            addProperty("serialNumber", serialNumber)
            addProperty("model", model)
        }

        // The lambda's return value becomes the awaited result, so registrationResult is whatever
        // parseRegisterResult produced for this reply.
        val registrationResult = serverCommunicator
            .requestToServer(command, request) { serverResult, json -> parseRegisterResult(serverResult, json) }
            .await()

        return@withContext registrationResult
    }

    override suspend fun pairTerminal(
        code: String
    ): TerminalPairingResult = withContext(ioDispatcher) {
        val command = ServerCommand.PAIR_VALSALIA_TERMINAL

        val request = JsonObject().apply {
            addProperty("pairingCode", code)
        }

        val result = serverCommunicator
            .requestToServer(command, request) { serverResult, json -> parsePairResult(serverResult, json) }
            .await()

        return@withContext result
    }

    override suspend fun setTapToPayEnabled(
        enabled: Boolean
    ) = withContext(ioDispatcher) {
        // One method covers both directions by choosing the command; the same command is handed to
        // checkToggleResult so a thrown exception names the command that was actually sent.
        val command = when (enabled) {
            true -> ServerCommand.ENABLE_VALSALIA_TAP_TO_PAY
            else -> ServerCommand.DISABLE_VALSALIA_TAP_TO_PAY
        }

        serverCommunicator
            .requestToServer(command, JsonObject()) { serverResult, json ->
                checkToggleResult(command, serverResult, json)
            }
            .await()
    }

    override suspend fun getValsaliaPaymentInfo(): ValsaliaPaymentInfoResponse = withContext(ioDispatcher) {
        val command = ServerCommand.GET_VALSALIA_TERMINAL

        val result = serverCommunicator
            .requestToServer(command, JsonObject()) { serverResult, json -> parseInfoResult(serverResult, json) }
            .await()

        return@withContext result
    }

    override suspend fun deleteTerminal() = withContext(ioDispatcher) {
        val command = ServerCommand.DELETE_VALSALIA_TERMINAL

        serverCommunicator
            .requestToServer(command, JsonObject()) { serverResult, json -> checkDeleteResult(serverResult, json) }
            .await()
    }

    override suspend fun refundValsaliaPaymentTransaction(
        amount: Long,
        paymentReferenceId: String,
    ): RefundResult = withContext(ioDispatcher) {
        val command = ServerCommand.REFUND_VALSALIA_PAYMENT_TRANSACTION

        val request = JsonObject().apply {
            addProperty("amount", amount)
            addProperty("paymentReferenceId", paymentReferenceId)
        }

        val result = serverCommunicator
            .requestToServer(command, request) { serverResult, json -> parseRefundResult(serverResult, json) }
            .await()

        return@withContext result
    }
}

/**
 * Only OK completes normally; every other code throws, always tagged with the delete command.
 */
private fun checkDeleteResult(result: ServerResult, response: JsonObject) {
    when (result) {
        ServerResult.OK -> { /* No-op */ }
        else -> throw ServerException.General(
            ServerCommand.DELETE_VALSALIA_TERMINAL,
            result
        )
    }
}

private fun checkToggleResult(command: ServerCommand, result: ServerResult, response: JsonObject) {
    when (result) {
        ServerResult.OK -> { /* No-op */ }
        else -> throw ServerException.General(command, result)
    }
}

/**
 * The whole OK reply body, not a nested field, is given to the integration-status parser.
 */
private fun parseInfoResult(result: ServerResult, response: JsonObject): ValsaliaPaymentInfoResponse {
    when (result) {
        ServerResult.OK -> {
            return PaymentIntegrationParser.parseIntegrationStatus(response)
        }
        else -> throw ServerException.General(ServerCommand.GET_VALSALIA_TERMINAL, result)
    }
}

/**
 * A non-OK code is reported as Failed rather than thrown; an OK reply must contain a "terminal"
 * JSON object for parseTerminal.
 */
private fun parseRegisterResult(result: ServerResult, response: JsonObject): TerminalRegistrationResult {
    return when (result) {
        ServerResult.OK -> TerminalRegistrationResult.Success(
            PaymentIntegrationParser.parseTerminal(
                terminalObject = response.get("terminal").asJsonObject
            )
        )
        else -> TerminalRegistrationResult.Failed(
            message = response.get("errorText").getStringOrNull()
        )
    }
}

private fun parsePairResult(result: ServerResult, response: JsonObject): TerminalPairingResult {
    return when (result) {
        ServerResult.OK -> TerminalPairingResult.Success(
            PaymentIntegrationParser.parseTerminal(
                terminalObject = response.get("terminal").asJsonObject
            )
        )
        // These two codes map straight to INVALID_CODE before any errorCode lookup in the reply.
        ServerResult.INVALID_REGISTRATION_CODE_TOKENS,
        ServerResult.INVALID_PAIRING_CODE -> TerminalPairingResult.Error(PairingError.INVALID_CODE)
        else -> {
            // The reply's errorCode string is matched against enum names exactly, so
            // "INVALID_CODE" yields PairingError.INVALID_CODE, while a missing or unrecognised
            // code gives null.
            val pairingError = response.get("errorCode").getStringOrNull()
                ?.let { errorCode -> PairingError.entries.find { it.name == errorCode } }

            // Only a recognised error becomes an Error result; anything unmatched is thrown as a
            // general server failure for the pair command.
            when (pairingError) {
                null -> throw ServerException.General(ServerCommand.PAIR_VALSALIA_TERMINAL, result)
                else -> TerminalPairingResult.Error(pairingError)
            }
        }
    }
}

/**
 * On OK the reply must carry "refundId" as a string.
 */
private fun parseRefundResult(result: ServerResult, response: JsonObject): RefundResult {
    return when (result) {
        ServerResult.OK -> RefundResult.RefundSuccess(
            refundId = response.get("refundId").asString,
        )

        // A decline is a distinct result with no text. Any other failure uses errorText, falling
        // back to the result code's name: a code named X with no errorText yields errorText "X".
        ServerResult.REFUND_DECLINED -> RefundResult.RefundDeclined
        else -> RefundResult.RefundFailure(
            errorText = response.get("errorText").getStringOrNull() ?: result.name,
        )
    }
}
