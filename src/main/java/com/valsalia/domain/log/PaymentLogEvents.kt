/*
 * Builds LogEvent records that mark the start and end of payments and refunds. Every builder
 * starts from the context's type, refId and receiptNo fields and adds its own keys. Start events
 * take amounts from the caller. End events take a PaymentOutcome or RefundOutcome and turn it into
 * a result code and an error code through the private mapping helpers. The error variants take a
 * Throwable instead of an outcome and report result "error" with the throwable's message. The
 * caller supplies every timestamp; none is read from a clock here.
 */
package com.valsalia.domain.log

import com.valsalia.domain.service.PaymentSystemService.ErrorReason
import com.valsalia.domain.service.PaymentSystemService.ValsaliaRefundErrorReason
import com.valsalia.domain.service.PaymentSystemService.PaymentOutcome
import com.valsalia.domain.service.PaymentSystemService.PaymentsAppStatus
import com.valsalia.domain.service.PaymentSystemService.RefundOutcome
import com.valsalia.domain.service.PaymentSystemService.TransactionLogContext

/**
 * These three keys are always present in the map, even when their values are null.
 */
private fun TransactionLogContext.contextFields(): Map<String, Any?> =
    mapOf(
        "type" to paymentMethod,
        "refId" to refId,
        "receiptNo" to receiptNo
    )

/**
 * Outcomes not listed here, such as Success, fall to the else branch and give a null error.
 */
private fun RefundOutcome.refundErrorCode(): String? {
    return when (this) {
        is RefundOutcome.Failed -> reason
        is RefundOutcome.TeyaSdkPaymentSystemError -> reason.appStatusErrorText()
        is RefundOutcome.ValsaliaPaymentSystemError -> reason.name
        is RefundOutcome.Processing -> "not_authorized"
        is RefundOutcome.Finished -> "token_expired"
        is RefundOutcome.Pending -> "already_refunded"
        else -> null
    }
}

/**
 * A message "x" gives "Others:x", and a null message gives plain "Others".
 */
private fun PaymentsAppStatus.appStatusErrorText(): String {
    return when (this) {
        is PaymentsAppStatus.Others -> "Others:$message".takeIf { message != null } ?: "Others"
        is PaymentsAppStatus.PaymentsAppNotAvailable -> "PaymentsAppNotAvailable"
        is PaymentsAppStatus.PaymentsAppNotConfigured -> "PaymentsAppNotConfigured"
    }
}

/**
 * Joins only the non-null parts with a colon, so code "51" and message "denied" give "51:denied",
 * while a lone message gives just the message.
 */
private fun ErrorReason.errorText(): String {
    return listOfNotNull(code, message).joinToString(":")
}

private fun PaymentOutcome.paymentErrorCode(): String? {
    return when (this) {
        is PaymentOutcome.TeyaSdkPaymentSystemError -> reason.appStatusErrorText()
        is PaymentOutcome.ValsaliaPaymentSystemError -> reason.errorText()
        is PaymentOutcome.Voided -> "not_authorized"
        is PaymentOutcome.Refunded -> "token_expired"
        is PaymentOutcome.Idle -> "app_not_installed"
        is PaymentOutcome.Processing -> "geolocation_required"
        else -> null
    }
}

/**
 * Only a ValsaliaPaymentSystemError whose reason is RefundDeclined reports "declined"; any other
 * error reason reports "error".
 */
private fun RefundOutcome.refundResultCode(): String {
    return when (this) {
        is RefundOutcome.Success -> "ok"
        is RefundOutcome.Idle -> "cancelled"
        is RefundOutcome.ValsaliaPaymentSystemError ->
            if (reason == ValsaliaRefundErrorReason.RefundDeclined) "declined" else "error"
        else -> "error"
    }
}

/**
 * Declined and InsufficientFunds reasons count as "declined" and CancellationError as "cancelled";
 * any other reason or unlisted outcome gives "error".
 */
private fun PaymentOutcome.paymentResultCode(): String {
    return when (this) {
        is PaymentOutcome.PaymentFinished -> "ok"
        is PaymentOutcome.Pending -> "cancelled"
        is PaymentOutcome.Authorised -> "declined"
        is PaymentOutcome.ValsaliaPaymentSystemError -> when (reason) {
            is ErrorReason.Declined, is ErrorReason.InsufficientFunds -> "declined"
            is ErrorReason.CancellationError -> "cancelled"
            else -> "error"
        }

        else -> "error"
    }
}


/**
 * With map "+", a later map wins on duplicate keys. The "error" key is always present, holding
 * null for outcomes without an error code.
 */
fun PaymentOutcome.paymentEndEvent(ctx: TransactionLogContext, eventTime: Long) = LogEvent(
    type = "transaction_payment_end",
    timestamp = eventTime,
    data = ctx.contextFields() + mapOf(
        "result" to paymentResultCode(),
        "error" to paymentErrorCode()
    ) + buildMap<String, Any?> {
        // Inside buildMap, plain "this" is the builder, so the outcome needs the labelled
        // receiver. The type check smart-casts it so that transactionInfo can be read.
        if (this@paymentEndEvent is PaymentOutcome.PaymentFinished) {
            put("approvedAmount", this@paymentEndEvent.transactionInfo.approvedAmount)
            put("approvedTips", this@paymentEndEvent.transactionInfo.approvedAmountTips)
        }
    }
)

/**
 * The context map is copied into a mutable map so that optional keys can be added one by one.
 */
fun TransactionLogContext.refundStartEvent(amount: Long, eventTime: Long) = LogEvent(
    type = "transaction_refund_start",
    timestamp = eventTime,
    data = contextFields().toMutableMap().apply {
        put("amount", amount)
        put("merchantId", this@refundStartEvent.merchantId)
        put("splitPayment", this@refundStartEvent.splitPayment)
        // The old references are left out entirely when null, unlike the base fields, which keep
        // null values.
        this@refundStartEvent.oldRefId?.let { put("oldRefId", it) }
        this@refundStartEvent.oldReceiptNo?.let { put("oldReceiptNo", it) }
    }
)

/**
 * Uses the same type string as refundEndErrorEvent, so outcome-based and exception-based ends
 * share one event type.
 */
fun RefundOutcome.refundEndEvent(ctx: TransactionLogContext, eventTime: Long) = LogEvent(
    type = "transaction_refund_end",
    timestamp = eventTime,
    data = ctx.contextFields().toMutableMap().apply {
        put("result", refundResultCode())
        put("error", refundErrorCode())
        ctx.oldRefId?.let { put("oldRefId", it) }
        ctx.oldReceiptNo?.let { put("oldReceiptNo", it) }
    }
)

fun TransactionLogContext.paymentStartEvent(amount: Long, tipsAmount: Long, eventTime: Long) = LogEvent(
    type = "transaction_payment_start",
    timestamp = eventTime,
    data = contextFields() + mapOf(
        "amount" to amount,
        "tipAmount" to tipsAmount,
        "merchantId" to merchantId,
        "splitPayment" to splitPayment
    )
)

/**
 * Used when the refund fails with an exception rather than an outcome; a throwable without a
 * message leaves "error" null.
 */
fun TransactionLogContext.refundEndErrorEvent(throwable: Throwable, eventTime: Long) = LogEvent(
    type = "transaction_refund_end",
    timestamp = eventTime,
    data = contextFields().toMutableMap().apply {
        put("result", "error")
        put("error", throwable.message)
        this@refundEndErrorEvent.oldRefId?.let { put("oldRefId", it) }
        this@refundEndErrorEvent.oldReceiptNo?.let { put("oldReceiptNo", it) }
    }
)

/**
 * Unlike the refund error variant, this one adds no old references.
 */
fun TransactionLogContext.paymentEndErrorEvent(throwable: Throwable, eventTime: Long) = LogEvent(
    type = "transaction_payment_end",
    timestamp = eventTime,
    data = contextFields() + mapOf(
        "result" to "error",
        "error" to throwable.message
    )
)
