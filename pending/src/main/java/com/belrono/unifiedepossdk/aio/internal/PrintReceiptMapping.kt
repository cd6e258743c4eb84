package com.belrono.unifiedepossdk.aio.internal

import co.braveno.epos.models.response.PrintReceiptResponse
import com.belrono.unifiedepossdk.PrintStateDetails
import transactionresults.PaymentResult
import transactionresults.PrintResult
import transactionresults.RefundResult

// The text holds the transaction id and its kind (SALE or REFUND), separated by "@@".
internal fun PrintReceiptResponse.toTransactionId(): PrintResult {
    // For example, "abc@@SALE" gives PaymentResult("abc"). Text without "@@" fails on id[1] with
    // an index error, not the error below.
    val id = text().split("@@")
    return when {
        // SALE is checked first, so a kind containing both words counts as a sale.
        id[1].contains("SALE") -> PaymentResult(id[0])
        id[1].contains("REFUND") -> RefundResult(id[0])
        else -> throw IllegalStateException("Unknown id format")
    }
}

/**
 * Only failures carry the raw reason name.
 */
internal fun PrintReceiptResponse.toPrintStateDetails() =
    when (this) {
        is PrintReceiptResponse.Success -> PrintStateDetails(
            transactionId = this.receiptId(),
            status = PrintStateDetails.PrintStatus.Printed,
            failureReason = null,
            raw = null,
        )
        is PrintReceiptResponse.Failure -> PrintStateDetails(
            transactionId = this.receiptId(),
            status = PrintStateDetails.PrintStatus.Failed,
            failureReason = when (this.reason()) {
                // This mapping covers every Reason value, so a new value breaks compilation until
                // it is mapped here.
                PrintReceiptResponse.Failure.Reason.SERVER_CONNECTION_ERROR ->
                    PrintStateDetails.PrintFailure.NetworkError
                PrintReceiptResponse.Failure.Reason.OUT_OF_PAPER -> PrintStateDetails.PrintFailure.OutOfPaper
                PrintReceiptResponse.Failure.Reason.BUSY -> PrintStateDetails.PrintFailure.Busy
                PrintReceiptResponse.Failure.Reason.OVERHEAT -> PrintStateDetails.PrintFailure.Overheated
                PrintReceiptResponse.Failure.Reason.COVER_OPEN -> PrintStateDetails.PrintFailure.CoverOpen
                PrintReceiptResponse.Failure.Reason.UNKNOWN -> PrintStateDetails.PrintFailure.Other
            },
            raw = this.reason().name,
        )
    }
