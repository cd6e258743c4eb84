/*
 * Declares the contract for talking to an external payment system, together with the result,
 * status, cancellation and configuration types its callers match on. Most calls return RxJava
 * Singles or a Completable, while refunds are a suspend function. Outcomes of a payment come back
 * as a PaymentError, whose sealed subtypes cover failure cases, in-progress states and the
 * approved result SuccessTransaction. A SuccessTransaction can be turned into a TransactionInfo
 * for storage.
 */
package com.valsalia.domain.remote

import com.valsalia.domain.PaymentType
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.TransactionRow
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminalInfo
import io.reactivex.Completable
import io.reactivex.Single
import java.util.UUID

interface PaymentSystemRemote {

	enum class ResultCode {
		APPROVED, CANCELLED, CANCELLING, DECLINED, SUCCESS, WAIT, ERROR, INVALIDKEY
	}

	enum class ResultStatusReason {
		TIMEOUT, AMOUNT_MISMATCH, INSUFFICIENT_FUNDS, UNKNOWN_ERROR, INVALID_PARAMETERS, DECLINED_ONLINE;

		companion object {
			/**
			 * Matches the enum name without regard to case, so "timeout" gives TIMEOUT; any string
			 * that matches no entry gives null rather than throwing.
			 */
			fun fromString(reason: String): ResultStatusReason? {
				return entries
					.firstOrNull { it.toString().equals(reason, true) }
			}
		}
	}

	enum class CancellationError {
		CANNOT_CANCEL_SUCCESSFUL_PAYMENT_REQUEST, CANNOT_CANCEL_FAILED_PAYMENT_REQUEST, CANNOT_CANCEL_CANCELLED_PAYMENT_REQUEST
	}

	enum class CancellationResult {
		Cancelling, Cancelled, CancellationError
	}

	/**
	 * Only Configured carries data (merchant code and currency); the other two states are plain
	 * singletons compared by identity.
	 */
	sealed class ConfigState {
		class Configured(val merchantCode: String, val currency: String) : ConfigState()
		object Unconfigured : ConfigState()
		object ConfigInvalid : ConfigState()
	}


	/**
	 * Despite the name, this sealed hierarchy also holds the approved outcome (SuccessTransaction)
	 * and the cancelling/cancelled states, so a `when` over it must handle success as well as
	 * failure.
	 */
	sealed class PaymentError {
		data object WaitForResult : PaymentError()
		data object TerminalIsOffline : PaymentError()
		data object TerminalNotConnected : PaymentError()
		data object ConnectionError : PaymentError()
		data object TimeoutError : PaymentError()
		data object AmountMismatch : PaymentError()
		data object InsufficientFunds : PaymentError()
		data object CommonError : PaymentError()
		data object InvalidParameters : PaymentError()
		data object ConfigurationError : PaymentError()
		data object TeyaInvalidGrantError : PaymentError()
		class DetailedError(
			val message: String?,
			val refId: String?,
			val refNo: String?,
			val authCode: String?,
			val amount: Long?,
		) : PaymentError()

		data class SuccessTransaction(
			val resultCode: ResultCode,
			val refId: String,
			val message: String,
			val authCode: String?,
			val approvedAmount: Long,
			val cardType: String?,
			val cardNumberStr: String?,
			val approvedTips: Long,
			val amountTips: Long,
			val amountTotal: Long,
			val refNo: String,
			val transactionNo: Long,
			val entryMethod: String?,
			val signatureData: String?,
			val signaturePresent: Boolean?,
			val emvAID: String?,
			val emvAppLabel: String?,
			val emvAppName: String?,
			val emvPinStatement: String?,
			val emvTVR: String?,
			val emvTSI: String?,
			val paymentUUID: UUID? = null,
			val transactionData: List<TransactionRow>?
		) : PaymentError() {

			/**
			 * Computed once at construction and declared in the class body, so it is left out of
			 * equals and copy parameters; e.g. approvedAmount 1200, amountTotal 1000, amountTips
			 * 200 gives true, and approvedAmount 1000 gives false.
			 */
			val amountMatches: Boolean = (approvedAmount == amountTotal + amountTips)

			/**
			 * authCode fills both authorizationCode and authCode; resultCode, message, amountTips,
			 * amountTotal, signatureData and paymentUUID are not carried into the result.
			 */
			fun toTransaction(): TransactionInfo {
				return TransactionInfo(
					refID = refId,
					refNo = refNo,
					authorizationCode = authCode,
					cardType = cardType,
					cardLastDigits = cardNumberStr,
					transactionNo = transactionNo,
					emvAid = emvAID,
					appLabel = emvAppLabel,
					appName = emvAppName,
					pinStatement = emvPinStatement,
					authCode = authCode,
					emvTVR = emvTVR,
					emvTSI = emvTSI,
					signaturePresent = signaturePresent,
					entryMethod = entryMethod,
					approvedAmount = approvedAmount,
					approvedAmountTips = approvedTips,
					transactionData = transactionData,
				)
			}
		}


		data object TransactionCancelling : PaymentError()
		data object TransactionCancelled : PaymentError()
		data object UnknownError : PaymentError()

	}

	sealed class PaymentStatus {
		object PendingStatus : PaymentStatus()
		object ProcessingStatus : PaymentStatus()
		object FinishedStatus : PaymentStatus()
		object UnknownStatus : PaymentStatus()
	}

	/**
	 * errorCode is nullable so that Cancelling or Cancelled results can come back without one.
	 */
	data class PaymentCancellationResponse(
		val resultCode: CancellationResult,
		val errorCode: CancellationError?,
	)

	/**
	 * The server's text becomes the exception message, so it is readable both through
	 * serverMessage and through message.
	 */
	class PaymentSystemException(val serverMessage: String) : RuntimeException(serverMessage)

	fun startPayment(
		refId: String,
		paymentTypeId: Long,
		method: PaymentType.Method,
	): Single<PaymentError>

	/**
	 * Runs a sale of [amount] (figured on [subtotal]) under [refNo] and [transactionNo] through the
	 * API-based system; [useTips] lets the terminal ask for a tip, and a PosLink sale goes to the
	 * terminal [terminalInfo] (none for other systems).
	 */
	fun createTransaction(
		amount: Long,
		subtotal: Long,
		refNo: String,
		transactionNo: Long,
		paymentTypeId: Long,
		useTips: Boolean,
		method: PaymentType.Method,
		terminalInfo: PosLinkTerminalInfo?,
	): Single<*>

	/**
	 * The element type is left open as Single<*>, so callers must cast the emitted value to what
	 * the implementation produces.
	 */
	fun getConnectionStatus(): Single<*>

	fun registerPayment(
		orderId: Long,
		refId: String,
		refNo: String,
		amount: Long,
		tip: Long,
		method: PaymentType.Method,
	): Single<*>

	/**
	 * Like the other Single<*> calls, the emitted status type is not fixed here.
	 */
	fun checkPaymentStatus(refId: String, method: PaymentType.Method): Single<*>
	fun abortPayment(
		refId: String,
	): Single<*>

	fun cancelPaymentRequest(
		paymentUUID: String,
		orderUUID: String,
		merchantCode: String
	): Single<TransactionInfo>

	/**
	 * Completable only reports completion or an error, so no reply body from the command reaches
	 * the caller.
	 */
	fun sendCommand(path: String, params: Map<*, *>): Completable

	/** Refunds [amount] of the API-based payment [sourceRefNo] under [refNo]; waits for the terminal's answer. */
	suspend fun refundTransaction(
		amount: Long,
		sourceRefNo: String,
		refNo: String,
		transactionNo: Long,
		paymentTypeId: Long,
		method: PaymentType.Method,
	): PaymentError

}
