package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.remote.ReceiptRemote

/**
 * Answers of the SA (e-invoicing) receipt and refund commands, read by ServerResponseParser and
 * given as the ReceiptRemote results the sale and refund cases take.
 */
object SaResponseParser {

    fun parseSaReceipt(result: ServerResult, response: JsonObject): ReceiptRemote.ReceiptRemoteResult =
        when (val parsed = ServerResponseParser.parseReceiptResult(result, response)) {
            is ReceiptRemote.ReceiptSendResult.Success -> ReceiptRemote.ReceiptRemoteResult.Accepted
            is ReceiptRemote.ReceiptSendResult.Warning -> ReceiptRemote.ReceiptRemoteResult.InvoicingWarnings(parsed.warnings)
            is ReceiptRemote.ReceiptSendResult.Error -> ReceiptRemote.ReceiptRemoteResult.InvoicingErrors(parsed.errors)
            ReceiptRemote.ReceiptSendResult.CertificateExpired -> ReceiptRemote.ReceiptRemoteResult.CertificateExpired
            ReceiptRemote.ReceiptSendResult.CertificateRevoked -> ReceiptRemote.ReceiptRemoteResult.CertificateRevoked
            ReceiptRemote.ReceiptSendResult.MultipleStandardRatesNotAllowed ->
                ReceiptRemote.ReceiptRemoteResult.MultipleStandardRatesRejected
        }

    fun parseSaRefund(result: ServerResult, response: JsonObject): ReceiptRemote.SaRefundResponse =
        when (val parsed = ServerResponseParser.parsePrintResult(result, response)) {
            is ReceiptRemote.ReceiptCheckResult.Success -> ReceiptRemote.SaRefundResponse.Success
            is ReceiptRemote.ReceiptCheckResult.Warning -> ReceiptRemote.SaRefundResponse.Warning(parsed.warnings)
            is ReceiptRemote.ReceiptCheckResult.Error -> ReceiptRemote.SaRefundResponse.Error(parsed.errors)
            ReceiptRemote.ReceiptCheckResult.CertificateExpired -> ReceiptRemote.SaRefundResponse.ExpiredCertificate
            ReceiptRemote.ReceiptCheckResult.CertificateRevoked -> ReceiptRemote.SaRefundResponse.RevokedCertificate
            ReceiptRemote.ReceiptCheckResult.DeviceNotOnBoarded -> ReceiptRemote.SaRefundResponse.DeviceNotOnBoarded
            ReceiptRemote.ReceiptCheckResult.MultipleStandardRatesNotAllowed ->
                ReceiptRemote.SaRefundResponse.MultipleStandardRatesNotAllowed
            ReceiptRemote.ReceiptCheckResult.NotActualInformation -> ReceiptRemote.SaRefundResponse.ReceiptOutdated
            ReceiptRemote.ReceiptCheckResult.ReceiptIsCancelled -> ReceiptRemote.SaRefundResponse.ReceiptCancelled
        }
}
