/*
 * Implements SettingsRemote over a ServerRequester. Each method builds a Gson JsonObject request
 * for one ServerCommand and passes a callback that turns the returned ServerResult and JSON body
 * into a domain value or throws ServerException.General. The private helpers below are those
 * callbacks. Apart from the injected requester, no state is kept between calls.
 * getPrintersAndCategories is the only method that issues two requests and combines them.
 */
package com.valsalia.data.remote.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.core.common.ServerResult.CANNOT_BE_APPLIED_SAME_TAX_TYPE
import com.valsalia.core.common.ServerResult.OK
import com.valsalia.core.common.ServerResult.TAX_DELETED
import com.valsalia.core.common.ServerResult.TAX_EXISTS
import com.valsalia.core.common.ServerResult.TOO_MANY_TAXES
import com.valsalia.data.communicator.ServerRequester
import com.valsalia.data.communicator.parser.CategoryParser
import com.valsalia.data.communicator.parser.PrinterSettingsParser
import com.valsalia.data.communicator.parser.ServerResponseParser
import com.valsalia.data.communicator.parser.TaxParser
import com.valsalia.domain.Category
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.Tax
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.remote.SettingsRemote.SettingsSnapshot
import app.json2.PrinterSettingsJson
import app.json2.TaxSettingsJsonMapper
import io.reactivex.Completable
import io.reactivex.Single

class ServerSettingsRemote(private val serverCommunicator: ServerRequester) : SettingsRemote {

    /**
     * Sends the OTP under "otpCode"; parseSaudiOtpResult parses the result, including rewrapping
     * parser errors.
     */
    override fun validateSaudiCertificate(otp: String): Single<SettingsRemote.SaudiEInvoicingOtpResult> {
        val cmd = ServerCommand.SAUDI_VALIDATE_CERTIFICATE
        val json = JsonObject()
        json.addProperty("otpCode", otp)
        return serverCommunicator.requestToServer(cmd, json) { status, result ->
            parseSaudiOtpResult(cmd, status, result)
        }
    }

    override fun deleteTaxes(taxIds: Collection<Long>): Single<Unit> {
        val command = ServerCommand.DELETE_TAXES
        val json = JsonObject()
        val arr = JsonArray()
        // Each id becomes a JSON number in the "taxIds" array, and an empty collection still sends
        // an empty array.
        taxIds.forEach { arr.add(it) }
        json.add("taxIds", arr)
        // The callback ignores both result and body and yields Unit. No explicit accepted set is
        // given here, so requestWithAcceptedResults decides which results count as success.
        return serverCommunicator.requestWithAcceptedResults<Unit>(command, json) { _, _ -> }
    }

    override fun createOrEditTax(
        taxSettings: Tax,
        markedProductIds: Set<Long>,
        unMarkedProductIds: Set<Long>
    ): Single<SettingsRemote.Response2> {
        val command = ServerCommand.CREATE_OR_EDIT_TAX
        val json = TaxSettingsJsonMapper.toJson(taxSettings, markedProductIds, unMarkedProductIds)
        // These accepted results are handed to toTaxResult, which maps the four non-OK ones to
        // ResponseState cases instead of throwing. Callers can then react to a name clash, a
        // deleted tax, the tax limit or a duplicate tax type.
        val allowed = setOf(ServerResult.OK, ServerResult.TAX_EXISTS, ServerResult.TAX_DELETED,
                            ServerResult.TOO_MANY_TAXES, ServerResult.CANNOT_BE_APPLIED_SAME_TAX_TYPE)
        return serverCommunicator.requestWithAcceptedResults(command, json, allowed) { result, response ->
            response.toTaxResult(command, result)
        }
    }

    override fun deletePrinters(printerIds: Collection<Long>): Completable {
        val command = ServerCommand.DELETE_PRINTERS
        val json = JsonObject()
        val arr = JsonArray()
        printerIds.forEach { arr.add(it) }
        json.add("ids", arr)
        // The callback returns Unit or throws on a non-OK result. ignoreElement then drops the
        // Unit, so the Completable only signals completion or an error.
        return serverCommunicator.requestToServer(command, json) { result, response ->
            response.checkDeletePrintersResponse(command, result)
        }.ignoreElement()
    }

    override fun getSaudiCertificateStatus(): Single<SettingsRemote.SaudiCertificateStatus> {
        val command = ServerCommand.SAUDI_CERTIFICATE_STATUS
        return serverCommunicator.requestToServer(command, JsonObject()) { result, jsonResult ->
            parseSaudiCertificateStatus(command, result, jsonResult)
        }
    }

    override fun createOrEditPrinter(printerSettings: PrinterSettings): Single<SettingsRemote.SaveResponse> {
        // An id of 0 marks a printer that has not been saved yet. Id 0 sends CREATE_PRINTER, while
        // for example id 17 sends EDIT_PRINTER, with the same JSON mapping in both cases.
        val cmd = if (printerSettings.id == 0L) ServerCommand.CREATE_PRINTER else ServerCommand.EDIT_PRINTER
        return serverCommunicator.requestToServer(cmd, PrinterSettingsJson.toJson(printerSettings)) { status, response ->
            parseCreatePrinterResult(cmd, status, response)
        }
    }

    override fun getPrintersAndCategories(): Single<SettingsRemote.SettingsSnapshot> {
        val printersSingle = serverCommunicator.requestToServer(ServerCommand.GET_PRINTERS, JsonObject()) { status, response ->
            response.parsePrinters(status)
        }
        val printerCategoriesSingle = serverCommunicator.requestToServer(ServerCommand.GET_OWNER_CABINET_PRINTERS, JsonObject()) { status, response ->
            response.parseOwnerCabinetPrinters(status)
        }
        // zip emits one SettingsSnapshot from the printers list and the categories list, in that
        // argument order, once both requests succeed. If either request fails, the combined Single
        // fails with that error.
        return Single.zip(printersSingle, printerCategoriesSingle, ::SettingsSnapshot)
    }

    /**
     * Only OK carries a payload, which is parsed from the "tax" object. The other handled results
     * map to states without a payload, and any result outside these five throws.
     */
    private fun JsonObject.toTaxResult(command: ServerCommand, result: ServerResult): SettingsRemote.Response2 =
        when (result) {
            OK -> SettingsRemote.Response2(SettingsRemote.ResponseState.Success(TaxParser.parse(get("tax").asJsonObject)))
            TAX_EXISTS -> SettingsRemote.Response2(SettingsRemote.ResponseState.NameConflict)
            TAX_DELETED -> SettingsRemote.Response2(SettingsRemote.ResponseState.Deleted)
            TOO_MANY_TAXES -> SettingsRemote.Response2(SettingsRemote.ResponseState.LimitExceeded)
            CANNOT_BE_APPLIED_SAME_TAX_TYPE -> SettingsRemote.Response2(SettingsRemote.ResponseState.DuplicateType)
            else -> throw ServerException.General(command, result)
        }

    private fun JsonObject.checkDeletePrintersResponse(command: ServerCommand, result: ServerResult) {
        if (result != OK) throw ServerException.General(command, result)
    }

    /**
     * An IllegalArgumentException from the parser is rethrown as ServerException.General carrying
     * the command, the result and the exception's message. Other exceptions pass through
     * unchanged.
     */
    private fun parseSaudiCertificateStatus(command: ServerCommand, result: ServerResult, jsonResult: JsonObject): SettingsRemote.SaudiCertificateStatus =
        try {
            ServerResponseParser.parseCertificate(result, jsonResult)
        } catch (e: IllegalArgumentException) {
            throw ServerException.General(command, result, e.message)
        }

    /**
     * Applies the same rewrapping as parseSaudiCertificateStatus, here for the OTP validation
     * response.
     */
    private fun parseSaudiOtpResult(command: ServerCommand, result: ServerResult, jsonResult: JsonObject): SettingsRemote.SaudiEInvoicingOtpResult =
        try {
            ServerResponseParser.parseOtpResult(result, jsonResult)
        } catch (e: IllegalArgumentException) {
            throw ServerException.General(command, result, e.message)
        }

    /**
     * On OK, the printer's id is read as a long from "printerId"; any other result throws.
     */
    private fun parseCreatePrinterResult(cmd: ServerCommand, result: ServerResult, response: JsonObject) =
        if (result == OK) SettingsRemote.SaveResponse(response["printerId"].asLong)
        else throw ServerException.General(cmd, result)

    /**
     * Builds the list in array order, one PrinterSettings per element, so an empty "printers"
     * array gives an empty list.
     */
    private fun JsonObject.parsePrinters(result: ServerResult): List<PrinterSettings> =
        if (result == OK) {
            val printersJson = get("printers").asJsonArray
            List(printersJson.size()) { i -> PrinterSettingsParser.parsePrinterSettings(printersJson[i].asJsonObject) }
        } else throw ServerException.General(ServerCommand.GET_PRINTERS, result)

    /**
     * Mirrors parsePrinters for the categories response, and tags a failure with
     * GET_OWNER_CABINET_PRINTERS.
     */
    private fun JsonObject.parseOwnerCabinetPrinters(result: ServerResult): List<Category> =
        if (result == OK) {
            // "ownercabPrinters" holds the kitchen categories
            val printerCategoriesJson = get("ownercabPrinters").asJsonArray
            List(printerCategoriesJson.size()) { i -> CategoryParser.parseCategory(printerCategoriesJson[i].asJsonObject) }
        } else throw ServerException.General(ServerCommand.GET_OWNER_CABINET_PRINTERS, result)

}
