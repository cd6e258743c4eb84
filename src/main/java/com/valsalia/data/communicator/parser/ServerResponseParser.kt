/*
 * Decodes server replies for Saudi e-invoicing certificate setup, OTP onboarding, and receipt send
 * and print checks into SettingsRemote and ReceiptRemote results. Each public function switches on
 * ServerResult, maps the codes it knows to a result type and throws IllegalArgumentException for
 * the rest. The private helpers parseCertificate and parseWarning decode the nested shapes those
 * results share. Receipt send and print checks read the same printedNo, serverId and qrCode fields
 * but accept different code sets.
 */
package com.valsalia.data.communicator.parser

import app.json.getStringOrNull
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.remote.SettingsRemote
import java.util.UUID

object ServerResponseParser {

    private fun parseCertificate(json: JsonObject): SettingsRemote.SaudiEInvoicingCertificate {
        // The details object is read before status is checked, so a missing or non-object
        // "certificateDetails" throws ahead of the status error.
        val certificateDetails = json["certificateDetails"].asJsonObject
        // Status is uppercased before it is compared with entry names, so its JSON casing does not
        // matter for upper-case entry names; no match leaves status null.
        val statusValue = json["status"].getStringOrNull()?.uppercase()
        val status = statusValue?.let { sv ->
            SettingsRemote.SaudiEInvoicingCertificate.SaudiEInvoicingCertificateStatus.entries
                .find { it.name == sv }
        }
        when{
            // Throwing on null here is what lets status be passed as non-null below.
            status == null -> throw IllegalArgumentException("Unexpected Certificate status: ${json["status"]}")
            else -> Unit
        }
        // certificateDetails is required.
        return SettingsRemote.SaudiEInvoicingCertificate(
            status = status,
            certificateDetails = SettingsRemote.SaudiEInvoicingCertificate.SaudiCertificateDetails(
                serialNumber = certificateDetails["serialNumber"].asString,
                issuedDate = certificateDetails["issuedDate"].asLong,
                expiryDate = certificateDetails["expiryDate"].asLong,
            )
        )
    }

    private fun parseWarning(json: JsonObject): ReceiptRemote.SaInvoicingIssue {
        // All five issue fields are required strings, so one missing field fails the whole errors
        // or warnings list.
        return ReceiptRemote.SaInvoicingIssue(
            category = json["category"].asString,
            code = json["code"].asString,
            message = json["message"].asString,
            status = json["status"].asString,
            type = json["type"].asString,
        )
    }

    fun parseSettingsResult(
        serverResult: ServerResult,
        json: JsonObject,
    ): SettingsRemote.SaudiEInvoicingCertificateResult {
        return when {
            // Any non-OK code throws before the body is looked at.
            serverResult != ServerResult.OK -> {
                throw IllegalArgumentException("Unexpected server result: $serverResult")
            }

            // OK without a status string yields NoCertificateAvailable instead of parsing a certificate, which
            // would throw on the missing status.
            json["status"].getStringOrNull() == null -> {
                SettingsRemote.SaudiEInvoicingCertificateResult.NoCertificateAvailable
            }

            else -> SettingsRemote.SaudiEInvoicingCertificateResult.Success(
                certificate = parseCertificate(json),
            )
        }
    }

    /**
     * Unlike parseSettingsResult, OK here has no no-certificate branch: the body must carry a
     * valid status and certificateDetails, or parseCertificate throws.
     */
    fun parseOtpResult(
        serverResult: ServerResult,
        json: JsonObject,
    ): SettingsRemote.SaudiEInvoicingOtpResult {
        return when (serverResult) {
            ServerResult.OK -> SettingsRemote.SaudiEInvoicingOtpResult.Success(
                certificate = parseCertificate(json),
            )

            // The OTP error codes carry no body fields; only the code is mapped.
            ServerResult.SA_INVALID_OTP -> SettingsRemote.SaudiEInvoicingOtpResult.OtpError(
                errorCode = SettingsRemote.SaudiEInvoicingOtpResult.OtpErrorCode.INVALID_OTP,
            )

            ServerResult.SA_COMPLIANCE_CHECK_FAILED -> SettingsRemote.SaudiEInvoicingOtpResult.OtpError(
                errorCode = SettingsRemote.SaudiEInvoicingOtpResult.OtpErrorCode.COMPLIANCE_CHECK_FAILED,
            )

            else -> {
                throw IllegalArgumentException("Unexpected server result: $serverResult")
            }
        }
    }

    fun parseReceiptResult(result: ServerResult, response: JsonObject): ReceiptRemote.ReceiptSendResult {
        return when (result) {
            // Only OK succeeds here; ALREADY_EXISTS and SA_DEVICE_NOT_ONBOARDED, which
            // parsePrintResult accepts, throw in this function.
            ServerResult.OK -> ReceiptRemote.ReceiptSendResult.Success(
                printedNo = response["printedNo"].asInt,
                serverId = response["serverId"].asLong,
                qrCode = response["qrCode"].asString,
                addedShiftEventsIds = response["addedShiftsIds"].asJsonArray
                    .map { UUID.fromString(it.asString) }
                    .toSet(),
            )

            // For this code, an "errors" array of issue objects is read, whereas
            // ReceiptResultParser reads a single "message"; each element must be an object or
            // asJsonObject throws.
            ServerResult.NOT_ACCEPTED_ERROR -> ReceiptRemote.ReceiptSendResult.Error(
                errors = response["errors"].asJsonArray.mapTo(mutableListOf()) { parseWarning(it.asJsonObject) },
            )

            // A warning still carries the full receipt data plus "warnings"; the sequence over
            // addedShiftsIds gives the same set as the list mapping in the OK branch.
            ServerResult.SA_RECEIPT_WARNING -> ReceiptRemote.ReceiptSendResult.Warning(
                printedNo = response["printedNo"].asInt,
                serverId = response["serverId"].asLong,
                qrCode = response["qrCode"].asString,
                warnings = response["warnings"].asJsonArray.mapTo(mutableListOf()) { parseWarning(it.asJsonObject) },
                addedShiftEventsIds = response["addedShiftsIds"].asJsonArray
                    .asSequence()
                    .map { it.asString }
                    .map { UUID.fromString(it) }
                    .toSet(),
            )

            ServerResult.SA_ERROR_MULTIPLE_STANDARD_RATES_NOT_ALLOWED -> {
                ReceiptRemote.ReceiptSendResult.MultipleStandardRatesNotAllowed
            }

            ServerResult.SA_CERTIFICATE_REVOKED -> ReceiptRemote.ReceiptSendResult.CertificateRevoked
            ServerResult.SA_CERTIFICATE_EXPIRED -> ReceiptRemote.ReceiptSendResult.CertificateExpired

            else -> {
                throw IllegalArgumentException("Unexpected server result: $result")
            }
        }
    }

    fun parsePrintResult(serverResult: ServerResult, response: JsonObject): ReceiptRemote.ReceiptCheckResult {
        val printResult = when (serverResult) {
            // ALREADY_EXISTS is a success here, so a receipt the server already holds still yields
            // its printed number, id and QR code.
            ServerResult.ALREADY_EXISTS,
            ServerResult.OK,
                -> ReceiptRemote.ReceiptCheckResult.Success(
                printedNo = response["printedNo"].asInt,
                serverId = response["serverId"].asLong,
                qrCode = response["qrCode"].asString,
            )

            ServerResult.NOT_ACCEPTED_ERROR -> ReceiptRemote.ReceiptCheckResult.Error(
                errors = response["errors"].asJsonArray.mapTo(mutableListOf()) { parseWarning(it.asJsonObject) },
            )

            // Unlike the warning in parseReceiptResult, this one carries no added shift ids.
            ServerResult.SA_RECEIPT_WARNING -> ReceiptRemote.ReceiptCheckResult.Warning(
                printedNo = response["printedNo"].asInt,
                serverId = response["serverId"].asLong,
                qrCode = response["qrCode"].asString,
                warnings = response["warnings"].asJsonArray.mapTo(mutableListOf()) { parseWarning(it.asJsonObject) },
            )

            ServerResult.SA_CERTIFICATE_EXPIRED -> ReceiptRemote.ReceiptCheckResult.CertificateExpired
            ServerResult.SA_CERTIFICATE_REVOKED -> ReceiptRemote.ReceiptCheckResult.CertificateRevoked
            ServerResult.SA_DEVICE_NOT_ONBOARDED -> ReceiptRemote.ReceiptCheckResult.DeviceNotOnBoarded
            ServerResult.SA_ERROR_MULTIPLE_STANDARD_RATES_NOT_ALLOWED -> {
                ReceiptRemote.ReceiptCheckResult.MultipleStandardRatesNotAllowed
            }

            // NOT_ALLOWED and CANNOT_REFUND_CANCELLED_RECEIPT map to check-specific results,
            // NotActualInformation and ReceiptIsCancelled, rather than the refund outcomes used in
            // ReceiptResultParser.
            ServerResult.NOT_ALLOWED -> ReceiptRemote.ReceiptCheckResult.NotActualInformation
            ServerResult.CANNOT_REFUND_CANCELLED_RECEIPT -> ReceiptRemote.ReceiptCheckResult.ReceiptIsCancelled
            else -> {
                throw IllegalArgumentException("Unexpected server result: $serverResult")
            }
        }

        return printResult
    }

}
