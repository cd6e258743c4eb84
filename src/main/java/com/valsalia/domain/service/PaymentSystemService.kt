/*
 * Defines the contract a payment back end fulfils and the result types it reports.
 * refundWithAmount emits one PaymentOutcome and refund emits one RefundOutcome, each through an
 * RxJava Single, while the support status and cancellation calls are suspend functions. Errors
 * arrive in two shapes, an ErrorReason with a fixed code string or a PaymentsAppStatus, and each
 * is wrapped in its own outcome variant. An implementation that overrides none of the defaulted
 * members reports itself as unavailable and unsupported, with nothing to cancel.
 */
package com.valsalia.domain.service

import com.valsalia.domain.PaymentType
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareFailureReason
import io.reactivex.Single

interface PaymentSystemService {

    /**
     * Context that refundWithAmount and refund both accept as nullable. oldRefId and oldReceiptNo
     * default to null, and oldReceiptNo is a String while receiptNo is an Int, so comparing the
     * two needs a conversion.
     */
    data class TransactionLogContext(
        val refId: String,
        val receiptNo: Int,
        val merchantId: Long,
        val splitPayment: Boolean,
        val paymentMethod: String,
        val oldRefId: String? = null,
        val oldReceiptNo: String? = null,
    )

    /**
     * Three cases, none of which carries an amount, unlike RefundOutcome.Success.
     */
    sealed interface RefundResult {
        data object Cancelled : RefundResult
        data class Failed(val reason: String) : RefundResult
        data object NotSupported : RefundResult
    }


    sealed interface PaymentOutcome {
        object Idle : PaymentOutcome
        object Pending : PaymentOutcome
        object Processing : PaymentOutcome
        data class ValsaliaPaymentSystemError(val reason: ErrorReason) : PaymentOutcome
        object Authorised : PaymentOutcome
        object Voided : PaymentOutcome
        object Refunded : PaymentOutcome
        /**
         * A plain class rather than a data class, so two instances with equal fields compare
         * unequal and callers must match it with is. The error field defaults to null, so a finish
         * carries an exception only when one is passed.
         */
        class PaymentFinished(
            val transactionCode: String,
            val transactionInfo: TransactionInfo,
            val error: PaymentSystemException? = null,
        ) : PaymentOutcome
        data class TeyaSdkPaymentSystemError(val reason: PaymentsAppStatus) : PaymentOutcome
    }

    sealed class PaymentsAppStatus {
        data object PaymentsAppNotConfigured : PaymentsAppStatus()
        data object PaymentsAppNotAvailable : PaymentsAppStatus()
        data class Others(val message: String?) : PaymentsAppStatus()
    }

    /**
     * Each subclass fixes code to a literal and passes message through unchanged. The code matches
     * the class name except for Configuration2, whose code is "Configuration". Only
     * FirmwareUpdateFailed and MinAmountRequired carry an extra field. The subclasses are plain
     * classes, so compare reasons by type or by code, not with ==.
     */
    sealed class ErrorReason(val code: String, val message: String?) {
        class AccountDisabled(message: String?) : ErrorReason("AccountDisabled", message)
        class CancellationError(message: String?) : ErrorReason("CancellationError", message)
        class Configuration2(message: String?) : ErrorReason("Configuration", message)
        class Declined(message: String?) : ErrorReason("Declined", message)
        class DeveloperOptionsEnabled(message: String?) : ErrorReason("DeveloperOptionsEnabled", message)
        class FirmwareUpdateFailed(val firmwareReason: ValsaliaFirmwareFailureReason, message: String?) :
            ErrorReason("FirmwareUpdateFailed", message)
        class FirmwareNeeded(message: String?) : ErrorReason("FirmwareNeeded", message)
        class FirmwareUpdating(message: String?) : ErrorReason("FirmwareUpdating", message)
        class InsufficientFunds(message: String?) : ErrorReason("InsufficientFunds", message)
        /** The account must be linked in the back office before it can take payments. */
        class LinkRequired(message: String?) : ErrorReason("LinkRequired", message)
        /** The amount is below the payment system's minimum; [minAmount] comes ready formatted. */
        class MinAmountRequired(val minAmount: String?, message: String?) : ErrorReason("MinAmountRequired", message)
        class ReaderBusy(message: String?) : ErrorReason("ReaderBusy", message)
        class ReaderConnecting(message: String?) : ErrorReason("ReaderConnecting", message)
        class ReaderNotFound(message: String?) : ErrorReason("ReaderNotFound", message)
        class ReaderProcessing(message: String?) : ErrorReason("ReaderProcessing", message)
        class ReaderSearching(message: String?) : ErrorReason("ReaderSearching", message)
        class ReaderUnavailable(message: String?) : ErrorReason("ReaderUnavailable", message)
        class TapToPayUnsupportedDevice(message: String?) : ErrorReason("TapToPayUnsupportedDevice", message)
        class TerminalConnection(message: String?) : ErrorReason("TerminalConnection", message)
        class Unknown(message: String?) : ErrorReason("Unknown", message)
    }

    /**
     * Has the same idle, pending and processing states as PaymentOutcome, but its reason-carrying
     * error variant takes ValsaliaRefundErrorReason instead of ErrorReason. Success carries the
     * refunded amount and, when given, a refundId.
     */
    sealed interface RefundOutcome {
        object Idle : RefundOutcome
        object Finished : RefundOutcome
        object Pending : RefundOutcome
        object Processing : RefundOutcome
        data class Failed(val reason: String) : RefundOutcome
        data class ValsaliaPaymentSystemError(val reason: ValsaliaRefundErrorReason) : RefundOutcome
        data class Success(val amount: Long, val refundId: String? = null) : RefundOutcome
        data class TeyaSdkPaymentSystemError(val reason: PaymentsAppStatus) : RefundOutcome
    }

    /**
     * The message is built from code and transactionMessage. With code "Declined" and a null
     * transactionMessage, it reads "Declined: null".
     */
    class PaymentSystemException(
        val code: String,
        val transactionMessage: String?,
        val method: PaymentType.Method,
    ) : RuntimeException("$code: $transactionMessage")

    /** How a request to the payment system about its running transaction ended. */
    sealed interface ExecutionStatus {
        data object Success : ExecutionStatus
        /** The system has no running transaction to act on. */
        data object NotFound : ExecutionStatus
        /**
         * Keeps the Throwable itself, so the caller can inspect or rethrow it instead of getting a
         * string reason.
         */
        data class Failed(val error: Throwable) : ExecutionStatus
    }

    /**
     * Has a single constant, so the refund error variant that carries it tells no further causes
     * apart.
     */
    enum class ValsaliaRefundErrorReason {
        RefundDeclined,
    }

    /**
     * Defaults to PaymentsAppNotAvailable unless an implementation overrides it.
     */
    suspend fun getSupportStatus(): PaymentsAppStatus = PaymentsAppStatus.PaymentsAppNotAvailable

    /**
     * This default is separate from getSupportStatus and neither calls the other. An
     * implementation that overrides only one still reports false here or PaymentsAppNotAvailable
     * there.
     */
    fun isSupported(): Single<Boolean> = Single.just(false)

    /**
     * Cancels the transaction running on this system. A system that runs no transaction of its
     * own that could be cancelled answers NotFound unless it overrides this.
     */
    suspend fun cancelTransaction(): ExecutionStatus = ExecutionStatus.NotFound

    /**
     * Takes a payment of [amount] plus [tip] under [paymentReadableName]; [extra] is the
     * implementation's own figure (a payment id or a limit).
     */
    fun refundWithAmount(
        paymentReadableName: String,
        amount: Long,
        tip: Long,
        extra: Long,
        transactionLogContext: TransactionLogContext?,
    ): Single<PaymentOutcome>


    /**
     * The result comes through a Single, so a subscriber gets one RefundOutcome or an error.
     * transactionLogContext may be left out here and defaults to null, while refundWithAmount
     * requires it to be passed, even if as null.
     */
    fun refund(
        transactionCode: String,
        amount: Long,
        tip: Long,
        transactionLogContext: TransactionLogContext? = null,
    ): Single<RefundOutcome>

}
