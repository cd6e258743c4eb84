package com.valsalia.data.communicator.parser

import app.json.getStringOrNull
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.remote.ReceiptRemote

/**
 * Answers of the ES (fiscal) receipt and refund commands. The three fiscal rejections carry their
 * type and the server's optional message; results not listed throw.
 */
object EsResponseParser {

    private fun fiscalErrorType(result: ServerResult): ReceiptRemote.EsFiscalErrorType? = when (result) {
        ServerResult.ES_INVALID_TAX_CONFIG -> ReceiptRemote.EsFiscalErrorType.InvalidTaxConfigs
        ServerResult.ES_INVALID_CUSTOMER_TIN -> ReceiptRemote.EsFiscalErrorType.InvalidCustomerTin
        ServerResult.NOT_ACCEPTED_ERROR -> ReceiptRemote.EsFiscalErrorType.NotAcceptedError
        else -> null
    }

    /** OK: the fiscal backend took the receipt (FiscalFailure is the answer the sale goes on with). */
    fun parseEsReceipt(result: ServerResult, response: JsonObject): ReceiptRemote.SubmitResponse {
        if (result == ServerResult.OK) return ReceiptRemote.SubmitResponse.FiscalFailure
        val type = fiscalErrorType(result) ?: throw ServerException.General(ServerCommand.SEND_ES_RECEIPT, result)
        return ReceiptRemote.SubmitResponse.Failure(type, response["message"].getStringOrNull())
    }

    /** ALREADY_EXISTS counts as taken, like OK. */
    fun parseEsRefund(result: ServerResult, response: JsonObject): ReceiptRemote.EsRefundResponse = when (result) {
        ServerResult.OK, ServerResult.ALREADY_EXISTS -> ReceiptRemote.EsRefundResponse.Success
        ServerResult.NOT_ALLOWED -> ReceiptRemote.EsRefundResponse.ReceiptOutdated
        ServerResult.CANNOT_REFUND_CANCELLED_RECEIPT -> ReceiptRemote.EsRefundResponse.ReceiptCancelled
        else -> {
            val type = fiscalErrorType(result) ?: throw ServerException.General(ServerCommand.SEND_ES_REFUND, result)
            ReceiptRemote.EsRefundResponse.FiscalError(type, response["message"].getStringOrNull())
        }
    }
}
