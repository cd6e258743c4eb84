/*
 * Declares the server calls for receipt history, archive email, sales and refunds, and the result
 * types they return. Each call is a suspend function, so it must run inside a coroutine. Most
 * outcomes are sealed classes, so a caller's exhaustive when has to handle every listed case. The
 * Sa and Es calls take an idemKey string together with the receipt. Several hierarchies repeat the
 * same payload of printed number, server id and QR code.
 */
package com.valsalia.domain.remote

import com.valsalia.domain.TimeCardEvent
import com.valsalia.domain.interactor.shift.ShiftEvent
import receipt.ReceiptWithPayments
import receipt.RefundReceipt
import java.util.UUID

/**
 * Everything the receipt calls return is nested here, so callers refer to these types through the
 * interface name, for example ReceiptRemote.SaleResult.Success.
 */
interface ReceiptRemote {

    /**
     * Pairs a page of receipts with a canFetchMore flag that tells the caller whether another page
     * can be requested.
     */
    data class FetchArchiveReceiptsResponse(
        val list: List<ReceiptWithPayments>,
        val canFetchMore: Boolean
    )

    /**
     * Keeps the given throwable as the cause, so the original stack trace stays attached when this
     * is thrown.
     */
    class SendReceiptException(e: Throwable) : IllegalStateException(e)

    /**
     * A singleton with no fields, used where only completion matters and no data comes back.
     */
    object EmptyResult

    /**
     * These three kinds are shared by SaleResult, RefundResult, EsRefundResponse and
     * SubmitResponse, so adding one affects every when over those types.
     */
    enum class EsFiscalErrorType { NotAcceptedError, InvalidTaxConfigs, InvalidCustomerTin }

    sealed class SaleResult {
        /**
         * The shift event ids here are Longs, while ReceiptSendResult.Success holds UUIDs.
         */
        data class Success(
            val printedNo: Int,
            val serverId: Long,
            val qrCode: String,
            val addedShiftEventsIds: Set<Long>,
        ) : SaleResult()

        data class EsFiscalError(val type: EsFiscalErrorType, val message: String?) : SaleResult()
    }

    sealed class RefundResult {
        data object NotAllowed : RefundResult()

        // попытка провести возврат чека который отменили
        data object CanNotRefundCancelledReceipt : RefundResult()

        data class Success(val printedNo: Int, val serverId: Long, val qrCode: String) :
            RefundResult()

        data class EsFiscalError(val type: EsFiscalErrorType, val message: String?) : RefundResult()
    }

    /**
     * All five fields are non-null strings.
     */
    data class SaInvoicingIssue(val category: String, val code: String, val message: String, val status: String, val type: String)

    sealed class ReceiptSendResult {
        /**
         * The list is mutable, so whoever holds the result can change it; data class equality
         * compares the list contents.
         */
        data class Error(val errors: MutableList<SaInvoicingIssue>) : ReceiptSendResult()
        data object CertificateExpired : ReceiptSendResult()
        data object CertificateRevoked : ReceiptSendResult()
        data object MultipleStandardRatesNotAllowed : ReceiptSendResult()
        data class Success(
            val printedNo: Int,
            val serverId: Long,
            val qrCode: String,
            val addedShiftEventsIds: Set<UUID>,
        ) : ReceiptSendResult()

        /**
         * Holds the same fields as Success plus the warnings, so a caller can finish the sale and
         * also show the issues.
         */
        data class Warning(val printedNo: Int, val serverId: Long, val qrCode: String, val warnings: MutableList<SaInvoicingIssue>, val addedShiftEventsIds: Set<UUID>,) : ReceiptSendResult()
    }

    /**
     * Has no shift event ids, unlike ReceiptSendResult, and adds device, stale-information and
     * cancelled-receipt cases.
     */
    sealed class ReceiptCheckResult {
        data class Error(val errors: MutableList<SaInvoicingIssue>) : ReceiptCheckResult()
        data object CertificateExpired : ReceiptCheckResult()
        data object CertificateRevoked : ReceiptCheckResult()
        data object DeviceNotOnBoarded : ReceiptCheckResult()
        data object MultipleStandardRatesNotAllowed : ReceiptCheckResult()
        data object NotActualInformation : ReceiptCheckResult()

        data class Success(val printedNo: Int, val serverId: Long, val qrCode: String) : ReceiptCheckResult()
        data class Warning(val printedNo: Int, val serverId: Long, val qrCode: String, val warnings: MutableList<SaInvoicingIssue>) : ReceiptCheckResult()
        data object ReceiptIsCancelled : ReceiptCheckResult()
    }

    /**
     * Every case is an object with no payload, so the reason is the only thing a caller learns.
     */
    sealed class PaymentResult {
        data object Success : PaymentResult()
        data object InvalidParameters : PaymentResult()
        data object AmountMismatch : PaymentResult()
        data object InsufficientFunds : PaymentResult()
        data object ReceiptIsCancelled : PaymentResult()
        data object UnknownError : PaymentResult()
        data object Timeout : PaymentResult()
        data object NotActualInformation : PaymentResult()
    }

    /**
     * The methods ReceiptServerRemote implements and the refund, sale and sync cases call.
     */
    data class FetchReceiptsResult(val receipts: List<ReceiptWithPayments>, val hasMore: Boolean)

    /**
     * Server ids by printed number, the time card events and shifts the server accepted, and the
     * next shift number when one was asked for.
     */
    data class SendReceiptsResult(
        val idsPrintedNoMap: Map<Int?, Long>,
        val timeCardEventsMap: Set<Long>,
        val shiftServerMap: Set<UUID>,
        val nextShiftNumber: Long?
    )

    /**
     * sendReceiptFromArchiveToEmail returns this fieldless object, so a normal return is the only
     * success signal.
     */
    object EmailResult

    sealed class RefundResponse {
        data object Success : RefundResponse()
        data object ReceiptOutdated : RefundResponse()
        data object ReceiptCancelled : RefundResponse()
        data object AmountMismatch : RefundResponse()
        data object InsufficientFunds : RefundResponse()
        data object InvalidParameters : RefundResponse()
        data object Timeout : RefundResponse()
        data object UnknownError : RefundResponse()
    }

    sealed class SaRefundResponse {
        data object Success : SaRefundResponse()
        /**
         * The issue lists here allow null elements, unlike the MutableList in
         * ReceiptSendResult.Error, so readers must skip or handle nulls.
         */
        data class Warning(val warnings: List<SaInvoicingIssue?>) : SaRefundResponse()
        data class Error(val errors: List<SaInvoicingIssue?>) : SaRefundResponse()
        data object ExpiredCertificate : SaRefundResponse()
        data object RevokedCertificate : SaRefundResponse()
        data object ReceiptOutdated : SaRefundResponse()
        data object ReceiptCancelled : SaRefundResponse()
        data object DeviceNotOnBoarded : SaRefundResponse()
        data object MultipleStandardRatesNotAllowed : SaRefundResponse()
    }

    /**
     * Fiscal failures carry their type and an optional message, and outdated or cancelled receipts
     * are separate cases.
     */
    sealed class EsRefundResponse {
        data object Success : EsRefundResponse()
        data object ReceiptCancelled : EsRefundResponse()
        data object ReceiptOutdated : EsRefundResponse()
        data class FiscalError(val type: EsFiscalErrorType, val errorMessage: String?) : EsRefundResponse()
    }

    /**
     * Returned by sendSaReceipt; it has no printed number or server id, unlike
     * ReceiptSendResult.Success.
     */
    sealed class ReceiptRemoteResult {
        data object Accepted : ReceiptRemoteResult()
        data class InvoicingErrors(val errors: List<SaInvoicingIssue?>) : ReceiptRemoteResult()
        data class InvoicingWarnings(val warnings: List<SaInvoicingIssue?>) : ReceiptRemoteResult()
        data object CertificateExpired : ReceiptRemoteResult()
        data object CertificateRevoked : ReceiptRemoteResult()
        data object MultipleStandardRatesRejected : ReceiptRemoteResult()
    }

    /**
     * FiscalFailure is the answer the sale goes on with; Failure carries the fiscal error.
     */
    sealed class SubmitResponse {
        data object FiscalFailure : SubmitResponse()
        data class Failure(val type: EsFiscalErrorType, val message: String?) : SubmitResponse()
    }

    /**
     * outletId and customerId are nullable; the result's hasMore flag says whether to ask for
     * another page.
     */
    suspend fun fetchNextPortionOfHistoryReceipts(
        receiptFrom: Long,
        limit: Int,
        query: String,
        outletId: Long?,
        customerId: Long?
    ): FetchReceiptsResult

    /**
     * nextShiftNumber in the result is nullable, so callers must handle null even when
     * shiftNumberNeeded is true.
     */
    suspend fun sendHistoryReceiptsAndTimeEvents(
        receipts: List<ReceiptWithPayments>,
        timeCardEvents: List<TimeCardEvent>,
        shiftEvent: List<ShiftEvent>,
        shiftNumberNeeded: Boolean
    ): SendReceiptsResult

    suspend fun sendReceiptFromArchiveToEmail(receiptServerId: Long, email: String): EmailResult

    suspend fun sendSaReceipt(idemKey: String, receipt: ReceiptWithPayments, shiftEvents: List<ShiftEvent>): ReceiptRemoteResult

    /**
     * Unlike the Sa and Es variants below, this takes no idemKey.
     */
    suspend fun sendRefund(receipt: RefundReceipt, knownRefunds: Int): RefundResponse

    /**
     * The same arguments as sendEsRefund, but the richer SaRefundResponse adds certificate, device
     * and invoicing-issue cases.
     */
    suspend fun sendSaRefund(idemKey: String, receipt: RefundReceipt, knownRefunds: Int): SaRefundResponse

    suspend fun sendEsRefund(idemKey: String, receipt: RefundReceipt, knownRefunds: Int): EsRefundResponse

    /**
     * Unlike sendSaReceipt, this returns SubmitResponse, whose failure case carries an
     * EsFiscalErrorType.
     */
    suspend fun sendEsReceipt(idemKey: String, receipt: ReceiptWithPayments, shiftEvents: List<ShiftEvent>): SubmitResponse
}
