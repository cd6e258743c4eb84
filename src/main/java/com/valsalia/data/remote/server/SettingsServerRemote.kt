/*
 * Runs the settings operations against the server: printers and kitchen categories, tax settings
 * and the Saudi e-invoicing certificate and OTP steps. Each public suspend method picks a
 * ServerCommand, builds a JSON payload, hands ServerCommunicator a private parser that turns the
 * result code and JSON reply into a domain object, and awaits the Rx result. The parsers for
 * printer, tax and certificate replies throw ServerException.General for unexpected codes, so that
 * failure reaches the caller through await. Tax edits go through requestToServer2 with a set of
 * accepted result codes, and a non-Success ApiResult becomes null instead of an exception.
 */
package com.valsalia.data.remote.server

import api.ApiResult
import app.json2.PrinterSettingsJson
import app.json.mapper.TaxSettingsSerializer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.data.communicator.parser.CategoryParser
import com.valsalia.data.communicator.parser.PrinterSettingsParser
import com.valsalia.data.communicator.parser.ServerResponseParser
import com.valsalia.data.communicator.parser.TaxParser
import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.Tax
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.remote.SettingsRemote.EditPrinterSettingsResponse
import com.valsalia.domain.remote.SettingsRemote.EditTaxSettingsResponse
import com.valsalia.domain.remote.SettingsRemote.EditTaxSettingsResult
import com.valsalia.domain.remote.SettingsRemote.PrintersAndKitchenCategoriesResponse
import com.valsalia.domain.remote.SettingsRemote.SaudiEInvoicingCertificateResult
import com.valsalia.domain.remote.SettingsRemote.SaudiEInvoicingOtpResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

/**
 * Every public method runs its request inside withContext(ioDispatcher), so callers can use them
 * from any coroutine context.
 */
class SettingsServerRemote(
    private val serverCommunicator: ServerCommunicator,
    private val ioDispatcher: CoroutineDispatcher,
) : SettingsRemote {

    override suspend fun getSaudiEInvoicingCertificate(): SaudiEInvoicingCertificateResult = withContext(ioDispatcher){
            // The command is kept in a local so the same value is sent and is also given to the
            // parser, which reports it in any ServerException.
            val command = ServerCommand.SAUDI_CERTIFICATE_STATUS
            serverCommunicator.requestToServer(
                command = command,
                data = JsonObject(),
                parser = { result, response -> parseCertificateStatus(command, result, response) }
            ).await()
        }

    override suspend fun getPrintersAndKitchenCategories(): PrintersAndKitchenCategoriesResponse = withContext(ioDispatcher) {
        // The two requests run one after the other, not in parallel: if the printers parser
        // throws, the kitchen category request is never sent.
        val printers = serverCommunicator.requestToServer(
            command = ServerCommand.GET_PRINTERS,
            data = JsonObject(),
            parser = this@SettingsServerRemote::parsePrinters
        ).await()
        val kitchenCategories = serverCommunicator.requestToServer(
            command = ServerCommand.GET_OWNER_CABINET_PRINTERS,
            data = JsonObject(),
            parser = this@SettingsServerRemote::parseOwnerCabinetPrinters
        ).await()
        PrintersAndKitchenCategoriesResponse(printers, kitchenCategories)
    }

    override suspend fun updatePrinterSettings(printerSettings: PrinterSettings): EditPrinterSettingsResponse = withContext(ioDispatcher) {
        // A printer without an id yet is created, otherwise it is edited
        val command = if (printerSettings.serverId == 0L) ServerCommand.CREATE_PRINTER else ServerCommand.EDIT_PRINTER
        // The chosen command is also passed to the parser, so a failure names CREATE_PRINTER or
        // EDIT_PRINTER to match the request.
        serverCommunicator.requestToServer(
            command = command,
            data = PrinterSettingsJson.toJson(printerSettings),
            parser = { result, response -> parsePrinterResult(command, result, response) }
        ).await()
    }

    override suspend fun deletePrinterSettingses(printerIds: Collection<Long>) =
        withContext(ioDispatcher) {
            serverCommunicator.requestToServer(
                command = ServerCommand.DELETE_PRINTERS,
                data = JsonObject().also {
                    // Ids are sent as a JSON array under "ids", for example ids 3 and 7 give
                    // {"ids":[3,7]}. An empty collection still sends an empty array.
                    val ids = JsonArray()
                    printerIds.forEach { ids.add(JsonPrimitive(it)) }
                    it.add("ids", ids)
                },
                parser = { result, response -> parseDeletePrintersResult(result, response) }
            ).await()
        }

    override suspend fun updateTaxSettings(
        taxSettings: Tax,
        markedProductIds: Set<Long>,
        unMarkedProductIds: Set<Long>
    ): EditTaxSettingsResponse? = withContext(ioDispatcher) {
        // successResults lists the codes that are not failures here, and parseTaxResult maps each
        // of them to its own outcome. Any other result is not ApiResult.Success, so this method
        // returns null for it.
        serverCommunicator.requestToServer2(
            command = ServerCommand.CREATE_OR_EDIT_TAX,
            data = TaxSettingsSerializer.serializeTaxSettings(taxSettings, markedProductIds, unMarkedProductIds),
            successResults = setOf(
                ServerResult.OK,
                ServerResult.TAX_EXISTS,
                ServerResult.TAX_DELETED,
                ServerResult.TOO_MANY_TAXES,
                ServerResult.CANNOT_BE_APPLIED_SAME_TAX_TYPE
            ),
            parser = { result, response -> parseTaxResult(result, response) }
        ).await().let { (it as? ApiResult.Success)?.value }
    }

    override suspend fun deleteTaxSettingses(taxIds: Collection<Long>) = withContext(ioDispatcher) {
        serverCommunicator.requestToServer(
            command = ServerCommand.DELETE_TAXES,
            data = JsonObject().also {
                // Built the same way as the printer deletion payload, but under the key "taxIds".
                val ids = JsonArray()
                taxIds.forEach { ids.add(JsonPrimitive(it)) }
                it.add("taxIds", ids)
            },
            parser = { result, response -> parseDeleteTaxesResult(result, response) }
        ).await()
    }

    override suspend fun submitSaudiEInvoicingOtp(otp: String): SaudiEInvoicingOtpResult =
        withContext(ioDispatcher) {
            val command = ServerCommand.SAUDI_VALIDATE_CERTIFICATE
            serverCommunicator.requestToServer(
                command = command,
                data = JsonObject().also {
                    // The OTP string is sent as given, with no checks here.
                    it.addProperty("otpCode", otp)
                },
                parser = { result, response -> parseOtpResult(command, result, response) }
            ).await()
        }

    /**
     * Only an IllegalArgumentException from the shared parser is rewrapped as
     * ServerException.General carrying the command, result and message. Other exceptions pass
     * through unchanged.
     */
    private fun parseCertificateStatus(
        command: ServerCommand,
        result: ServerResult,
        response: JsonObject
    ): SaudiEInvoicingCertificateResult {
        try {
            return ServerResponseParser.parseSettingsResult(result, response)
        } catch (error: IllegalArgumentException) {
            throw ServerException.General(command, result, error.message)
        }
    }

    /**
     * Same wrapping as parseCertificateStatus, but for the OTP validation reply.
     */
    private fun parseOtpResult(
        command: ServerCommand,
        result: ServerResult,
        response: JsonObject
    ): SaudiEInvoicingOtpResult {
        try {
            return ServerResponseParser.parseOtpResult(result, response)
        } catch (error: IllegalArgumentException) {
            throw ServerException.General(command, result, error.message)
        }
    }

    /**
     * Anything but OK throws, tagged with GET_PRINTERS. On OK the reply must hold a "printers"
     * array whose elements are all JSON objects, as asJsonObject requires.
     */
    private fun parsePrinters(result: ServerResult, response: JsonObject): List<PrinterSettings> {
        if (result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.GET_PRINTERS, result)
        }

        return response.get("printers").asJsonArray
            .map { PrinterSettingsParser.parsePrinterSettings(it.asJsonObject) }
    }

    /**
     * Same shape as parsePrinters, but it reads the "ownercabPrinters" array and builds
     * KitchenCategory values with CategoryParser.
     */
    private fun parseOwnerCabinetPrinters(result: ServerResult, response: JsonObject): List<KitchenCategory> {
        if (result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.GET_OWNER_CABINET_PRINTERS, result)
        }

        return response.get("ownercabPrinters").asJsonArray
            .map { CategoryParser.parseCategory(it.asJsonObject) }
    }

    private fun parsePrinterResult(
        command: ServerCommand,
        result: ServerResult,
        response: JsonObject
    ): EditPrinterSettingsResponse {
        // One check serves both create and edit, because the command passed in decides what the
        // exception reports.
        if (result != ServerResult.OK) {
            throw ServerException.General(command, result)
        }
        // On OK the reply must contain a numeric "printerId", which is returned for both created
        // and edited printers.
        return EditPrinterSettingsResponse(response.get("printerId").asLong)
    }

    /**
     * Only the result code matters here: the reply body is ignored and success yields Unit.
     */
    private fun parseDeletePrintersResult(result: ServerResult, response: JsonObject) {
        if (result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.DELETE_PRINTERS, result)
        }
    }

    private fun parseDeleteTaxesResult(result: ServerResult, response: JsonObject) {
    }

    private fun parseTaxResult(
        result: ServerResult,
        response: JsonObject
    ): EditTaxSettingsResponse {
        // Each accepted code maps to one outcome. For example TOO_MANY_TAXES gives TooManyTaxes
        // without reading the body, and only OK parses the "tax" object. The else branch covers
        // codes outside successResults if this parser is called with them.
        return when (result) {
            ServerResult.OK -> EditTaxSettingsResponse(
                EditTaxSettingsResult.Success(TaxParser.parseTax(response.get("tax").asJsonObject))
            )
            ServerResult.TAX_EXISTS -> EditTaxSettingsResponse(EditTaxSettingsResult.TaxExist)
            ServerResult.TAX_DELETED -> EditTaxSettingsResponse(EditTaxSettingsResult.AlreadyDeleted)
            ServerResult.TOO_MANY_TAXES -> EditTaxSettingsResponse(EditTaxSettingsResult.TooManyTaxes)
            ServerResult.CANNOT_BE_APPLIED_SAME_TAX_TYPE -> EditTaxSettingsResponse(EditTaxSettingsResult.DuplicateTaxTypeError)
            else -> throw ServerException.General(ServerCommand.CREATE_OR_EDIT_TAX, result)
        }
    }
}
