/*
 * Maps a server result code and its JSON body onto ReceiptRemote's submission and refund result
 * types. Each function is a stateless when over ServerResult. Success codes read the printed
 * number, server id and QR code from the body. The three fiscal error codes become EsFiscalError
 * carrying the body's "message", and any code not listed throws IllegalArgumentException. The two
 * functions accept different code sets, so the same ServerResult can succeed in one and throw in
 * the other.
 */
package com.valsalia.data.communicator.parser

import app.json.getStringOrNull
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.remote.ReceiptRemote
import java.util.UUID

object ReceiptResultParser {

    fun parseFiscalResult(
        result: ServerResult,
        response: JsonObject,
    ): ReceiptRemote.SubmitEsResponse {
        // Only OK counts as success here; ALREADY_EXISTS falls to the else branch and throws,
        // unlike in parseReceiptStatus.
        when (result) {
            ServerResult.OK -> {
                // Every field is required: a missing key or wrong type throws from the Gson
                // accessor, and each "addedShiftsIds" entry must be a UUID string or
                // UUID.fromString throws; repeated ids collapse into one entry of the set.
                return ReceiptRemote.SubmitEsResponse.Success(
                    printedNo = response["printedNo"].asInt,
                    seq = response["serverId"].asLong,
                    qr = response["qrCode"].asString,
                    addedShifts = response["addedShiftsIds"].asJsonArray
                        .map { UUID.fromString(it.asString) }
                        .toSet(),
                )
            }

            ServerResult.ES_INVALID_TAX_CONFIG -> {
                // "message" is read through getStringOrNull rather than a strict accessor, so a
                // body without a usable string message does not make this branch throw.
                return ReceiptRemote.SubmitEsResponse.EsFiscalError(
                    error = ReceiptRemote.EsFiscalErrorType.InvalidTaxConfigs,
                    message = response["message"].getStringOrNull(),
                )
            }

            ServerResult.ES_INVALID_CUSTOMER_TIN -> {
                return ReceiptRemote.SubmitEsResponse.EsFiscalError(
                    error = ReceiptRemote.EsFiscalErrorType.InvalidCustomerTin,
                    message = response["message"].getStringOrNull(),
                )
            }

            ServerResult.NOT_ACCEPTED_ERROR -> {
                return ReceiptRemote.SubmitEsResponse.EsFiscalError(
                    error =  ReceiptRemote.EsFiscalErrorType.NotAcceptedError,
                    message = response["message"].getStringOrNull(),
                )
            }

            else -> {
                throw IllegalArgumentException("Unexpected server result: $result")
            }
        }
    }

    fun parseReceiptStatus(
        result: ServerResult,
        response: JsonObject,
    ): ReceiptRemote.RefundResult {
        when (result) {
            // ALREADY_EXISTS is treated as success too, so its body must still carry printedNo,
            // serverId and qrCode.
            ServerResult.OK, ServerResult.ALREADY_EXISTS -> {
                return ReceiptRemote.RefundResult.Success(
                    printedNo = response["printedNo"].asInt,
                    seq = response["serverId"].asLong,
                    qr = response["qrCode"].asString,
                )
            }

            ServerResult.ES_INVALID_TAX_CONFIG -> {
                return ReceiptRemote.RefundResult.EsFiscalError(
                    error = ReceiptRemote.EsFiscalErrorType.InvalidTaxConfigs,
                    message = response["message"].getStringOrNull(),
                )
            }

            ServerResult.ES_INVALID_CUSTOMER_TIN -> {
                return ReceiptRemote.RefundResult.EsFiscalError(
                    error = ReceiptRemote.EsFiscalErrorType.InvalidCustomerTin,
                    message = response["message"].getStringOrNull(),
                )
            }

            ServerResult.NOT_ACCEPTED_ERROR -> {
                return ReceiptRemote.RefundResult.EsFiscalError(
                    error = ReceiptRemote.EsFiscalErrorType.NotAcceptedError,
                    message = response["message"].getStringOrNull(),
                )
            }

            // These two outcomes are objects with no fields, so the body is not read.
            ServerResult.NOT_ALLOWED -> {
                return ReceiptRemote.RefundResult.NotAllowed
            }

            ServerResult.CANNOT_REFUND_CANCELLED_RECEIPT -> {
                return ReceiptRemote.RefundResult.CanNotRefundCancelledReceipt
            }

            else -> {
                throw IllegalArgumentException("Unexpected server result: $result")
            }
        }
    }

}
