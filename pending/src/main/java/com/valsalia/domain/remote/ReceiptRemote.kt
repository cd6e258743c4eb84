package com.valsalia.domain.remote

import io.reactivex.w_2
import receipt.OutReceipt
import receipt.ReceiptWithPayments

interface ReceiptRemote {

    data class FetchArchiveReceiptsResponse(
        val list: List<ReceiptWithPayments>,
        val canFetchMore: Boolean
    )

    /**
     * A null value in mapServerIdByPrintedNo is a printed number that came back without a server
     * id. shiftNumber may also be null, so callers must handle both cases.
     */
    data class SendHistoryReceiptsAndTimeEventsResponse(
        val mapServerIdByPrintedNo: Map<Long, Long?>,
        val setTimeEventTss: Set<Long>,
        val addedShifts: Set<OpeningShift>,
        val shiftNumber: Long?
    )

    /**
     * Built from a cause only, so by the Throwable(cause) rule its message is the cause's
     * toString().
     */
    class SendReceiptException(e: Throwable) : IllegalStateException(e)

    object EmptyResult

    enum class EsFiscalErrorType { NotAcceptedError, InvalidTaxConfigs, InvalidCustomerTin }

    /**
     * This class is sealed, so adding a subtype breaks every exhaustive when over it until the new
     * case is handled. The same holds for the other result classes.
     */
    sealed class SaleResult {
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

        /**
         * Unlike SaleResult.Success, a refund returns no added shift event ids.
         */
        data class Success(val printedNo: Int, val serverId: Long, val qrCode: String) :
            RefundResult()

        data class EsFiscalError(val type: EsFiscalErrorType, val message: String?) : RefundResult()
    }

    fun fetchReceiptByServerId(serverId: Long, printerDeviceId: String): w_2<ReceiptWithPayments>
    /**
     * Overrides cannot redeclare these defaults, so the null dates apply to every caller.
     */
    fun fetchNextPortionOfHistoryReceipts(
        deviceId: Long, prevPageSize: Int, makerDeviceId: String,
        dateFromTs: Long? = null, dateToTs: Long? = null
    ): w_2<FetchArchiveReceiptsResponse>

    fun payReceipt(
        makerDeviceId: String,
        wr: ReceiptWithPayments,
        allMoneys: List<Money>
    ): w_2<PaymentResult>

    fun confirmPayment(
        makerDeviceId: String,
        wr: ReceiptWithPayments,
        allMoneys: List<Money>
    ): w_2<PaymentResult>

    fun sendFiscalReceipt(
        makerDeviceId: String,
        receipt: OutReceipt,
        timeoutMs: Int
    ): w_2<SaleResult>

    fun checkReceiptStatus(receipt: OutReceipt, timeoutMs: Int): w_2<SaleResult>

    fun reportReceiptStatus(makerDeviceId: String, inReceipt: OutReceipt, timeoutMs: Int): w_2<SaleResult>

    data class SaInvoicingIssue(val category: String, val code: String, val message: String, val status: String, val type: String)

    sealed class ReceiptSendResult {
        // The list is mutable and is part of equals and hashCode, so changing it after creation
        // changes the result's equality.
        data class Error(val errors: MutableList<SaInvoicingIssue>) : ReceiptSendResult()
        data object CertificateExpired : ReceiptSendResult()
        data object CertificateRevoked : ReceiptSendResult()
        data object MultipleStandardRatesNotAllowed : ReceiptSendResult()
        data class Success(
            val printedNo: Int,
            val serverId: Long,
            val qrCode: String,
            val addedShiftEventsIds: Set<Long>,
        ) : ReceiptSendResult()

        // Holds the same fields as Success, plus the issues.
        data class Warning(val printedNo: Int, val serverId: Long, val qrCode: String, val warnings: MutableList<SaInvoicingIssue>, val addedShiftEventsIds: Set<Long>,) : ReceiptSendResult()
    }

    /**
     * Has more cases than ReceiptSendResult, and its Success has no shift event ids.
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

    fun sendHistoryReceiptsAndTimeEvents(
        receipts: List<OutReceipt>,
        timeEvents: List<TimeEvent>,
        shifts: List<OpeningShift>,
        refetchShiftNumber: Boolean
    ): w_2<SendHistoryReceiptsAndTimeEventsResponse>
}
