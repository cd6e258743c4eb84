/*
 * Maps print responses from the terminal library into SDK types. It recovers the payment or refund
 * a receipt belongs to from its request id, and turns success or failure reasons into print state
 * details.
 */
package com.belrono.unifiedepossdk.aio.internal

import co.braveno.epos.models.response.PrintReceiptResponse
import com.belrono.unifiedepossdk.PrintStateDetails
import app.gateway.GatewayPaymentId as PaymentResult
import app.gateway.GatewayRefundId as RefundResult
import app.gateway.Identifiable as PrintResult

// The text holds the transaction id and its kind (SALE or REFUND), separated by "@@".
internal fun PrintReceiptResponse.toTransactionId(): PrintResult {
    // "abc@@SALE" splits into ["abc", "SALE"] and gives PaymentResult("abc"). An id without "@@"
    // has no second element, so id[1] throws an index exception rather than the error below.
    val id = requestId.split("@@")
    return when {
        // SALE is checked first, so a kind containing both words counts as a payment.
        id[1].contains("SALE") -> PaymentResult(id[0])
        id[1].contains("REFUND") -> RefundResult(id[0])
        else -> throw IllegalStateException("Unknown id format")
    }
}

/**
 * Both when expressions must cover every case, so a new subtype or reason must be mapped here
 * before the code compiles. errorMessage holds the raw reason name, such as "OUT_OF_PAPER".
 */
internal fun PrintReceiptResponse.toPrintStateDetails() =
    when (this) {
        is PrintReceiptResponse.Success -> PrintStateDetails(
            receiptId = this.requestId,
            status = PrintStateDetails.PrintStatus.Printed,
            printFailure = null,
            errorMessage = null,
        )
        is PrintReceiptResponse.Failure -> PrintStateDetails(
            receiptId = this.requestId,
            status = PrintStateDetails.PrintStatus.Failed,
            printFailure = when (this.reason) {
                PrintReceiptResponse.Failure.Reason.SERVER_CONNECTION_ERROR ->
                    PrintStateDetails.PrintFailure.NetworkError
                PrintReceiptResponse.Failure.Reason.OUT_OF_PAPER -> PrintStateDetails.PrintFailure.OutOfPaper
                PrintReceiptResponse.Failure.Reason.BUSY -> PrintStateDetails.PrintFailure.Busy
                PrintReceiptResponse.Failure.Reason.OVERHEAT -> PrintStateDetails.PrintFailure.Overheated
                PrintReceiptResponse.Failure.Reason.COVER_OPEN -> PrintStateDetails.PrintFailure.CoverOpen
                PrintReceiptResponse.Failure.Reason.UNKNOWN -> PrintStateDetails.PrintFailure.Other
            },
            errorMessage = this.reason.name,
        )
    }
