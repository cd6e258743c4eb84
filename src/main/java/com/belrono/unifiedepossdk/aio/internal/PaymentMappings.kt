package com.belrono.unifiedepossdk.aio.internal

import app.gateway.GatewayPaymentId
import app.gateway.GatewayRefundId
import co.braveno.epos.models.response.CardVerificationMethod
import co.braveno.epos.models.response.DccData
import co.braveno.epos.models.response.RefundPaymentResponse
import co.braveno.epos.models.response.SalePaymentResponse
import co.braveno.epos.models.response.SalePaymentResponse.Failed
import com.belrono.finance.models.Currency
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentState
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentStateDetails
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentStateDetails.Metadata
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentStateReason
import com.belrono.unifiedepossdk.RefundResultSubscription.ResultDetails as RefundResult
import com.belrono.unifiedepossdk.RefundResultSubscription.Result

/** Per-transaction correlation key: `eposTransactionId@@at-{unixMillis}`. */
internal fun String.withTimestamp(): String = "${this}@@at-${System.currentTimeMillis()}"

/** Refund-correlation key: `paymentId@@at-{unixMillis}`. */
internal fun GatewayPaymentId.withTimestamp(): String = "$id@@at-${System.currentTimeMillis()}"

/** Extracts the `eposTransactionId` prefix from the correlation key the library echoes back as `requestId`. */
internal fun SalePaymentResponse.stripTimestamp(): String = requestId.split("@@at-").first()

/** Refund responses echo the refund-correlation `requestId` ([withTimestamp]); strip the timestamp back to the raw [GatewayPaymentId]. */
internal fun RefundPaymentResponse.stripRefundTimestamp(): GatewayPaymentId =
  GatewayPaymentId(requestId.split("@@at-").first())

/** Name lookup into [Metadata.CardBrand]; "ChinaUnionPay" and "JCB" are renamed, anything unmatched is [Metadata.CardBrand.Other]. */
private fun String?.toCardBrand(): Metadata.CardBrand {
  // The two renamed names are checked before the generic lookup because their library spelling
  // differs from the CardBrand entry names; null and any other unmatched name fall to Other.
  return when {
    this == "ChinaUnionPay" -> Metadata.CardBrand.UnionPay
    this == "JCB" -> Metadata.CardBrand.Jcb
    this == null -> Metadata.CardBrand.Other
    else -> Metadata.CardBrand.entries.find { it.name == this } ?: Metadata.CardBrand.Other
  }
}

/** Maps the library's free-form `entryMode` string to [Metadata.EntryMode], or `null` if unrecognised. */
private fun String.toEntryMode(): Metadata.EntryMode? = when (this) {
  "Contact" -> Metadata.EntryMode.ContactIcc
  "Magstripe" -> Metadata.EntryMode.MagstripeSwiped
  "Contactless", "ContactlessMagStripe" -> Metadata.EntryMode.EmvContactless
  else -> null
}

/**
 * Maps the library's card type string to the unified SDK's [Metadata.CardType]; any unrecognised
 * value is [Metadata.CardType.Unknown].
 */
private fun String?.toCardType(): Metadata.CardType = when (this) {
  "DEBIT" -> Metadata.CardType.Debit
  "DEFERRED_DEBIT" -> Metadata.CardType.DeferredDebit
  "CREDIT" -> Metadata.CardType.Credit
  "CHARGE" -> Metadata.CardType.Charge
  "PREPAID" -> Metadata.CardType.Prepaid
  "PRIVATE" -> Metadata.CardType.Private
  else -> Metadata.CardType.Unknown
}

/**
 * Maps an approved sale response to the unified SDK's [PaymentStateDetails] with state
 * [PaymentState.Successful]. The tip is surfaced only when strictly positive, so a missing tip
 * reads as "no tip".
 */
private fun SalePaymentResponse.Approved.toSuccessfulPaymentState(eposTransactionId: String) =
  PaymentStateDetails(
    eposTransactionId = eposTransactionId,
    amount = amount.movePointRight(
      Currency.valueOf(currency.alphaCode).isoExponent
    ).toInt(),
    tip = tip.movePointRight(
      Currency.valueOf(currency.alphaCode).isoExponent
    ).toInt().takeIf { it > 0 },
    currency = Currency.valueOf(currency.alphaCode).name,
    state = PaymentState.Successful,
    inProgressState = null,
    gatewayPaymentId = GatewayPaymentId(saleId),
    reason = null,
    metadata = PaymentStateDetails.Metadata(
      card = PaymentStateDetails.Metadata.Card(
        last4 = maskedPan?.takeLast(4) ?: "",
        issuingCountry = extendedData.cardIssuingCountry,
        brand = extendedData.cardBrand.toCardBrand(),
        type = extendedData.cardType?.toCardType(),
      ),
      entryMode = extendedData.cardEntryMode?.toEntryMode(),
      verificationMethod = extendedData.verificationMethod?.let {
        // This when has no else branch, so a new CardVerificationMethod value from the library
        // fails compilation instead of being silently dropped.
        when (it) {
          CardVerificationMethod.NoCvm -> PaymentStateDetails.Metadata.VerificationMethod.None
          CardVerificationMethod.OnlinePin -> PaymentStateDetails.Metadata.VerificationMethod.OnlinePin
          CardVerificationMethod.OfflinePin -> PaymentStateDetails.Metadata.VerificationMethod.OfflinePin
          CardVerificationMethod.Signature -> PaymentStateDetails.Metadata.VerificationMethod.Signature
          CardVerificationMethod.ConsumerDevice -> PaymentStateDetails.Metadata.VerificationMethod.OnDevice
        }
      },
      applicationId = extendedData.applicationId,
      merchantAcquiringId = null,
      responseCode = extendedData.responseCode,
      authorisationCode = extendedData.approvalCode,
      dcc = dccData?.toExchangeMetadata(),
    ),
    transactionTimestamp = creationDateEpochTimestamp,
  )

/**
 * Maps a failed sale response to the unified SDK's [PaymentStateDetails]: a cancellation becomes
 * [PaymentState.Canceled], every other failure [PaymentState.ProcessingFailed]. The tip is surfaced
 * only when strictly positive.
 */
private fun toFailedPaymentState(response: Failed, eposTransactionId: String): PaymentStateDetails {
  // The when has no else branch, so a new library reason fails compilation. FAILED and
  // CURRENCY_NOT_AVAILABLE both give Unknown, so they cannot be told apart downstream.
  val reason = when (response.reason) {
    Failed.Reason.CANCELLED -> PaymentStateReason.CanceledByUser
    Failed.Reason.FAILED -> PaymentStateReason.Unknown
    Failed.Reason.CURRENCY_NOT_AVAILABLE -> PaymentStateReason.Unknown
    Failed.Reason.DECLINED -> PaymentStateReason.ProcessingFailedDeclinedOnline
  }
  // A failed response must carry amount and currency, or the !! calls throw NullPointerException.
  // Minor units come from the ISO exponent, e.g. 12.34 with exponent 2 gives 1234; intValue drops
  // any further digits, so 12.345 gives 1234.
  return PaymentStateDetails(
    eposTransactionId = eposTransactionId,
    amount = response.amount!!
      .movePointRight(Currency.valueOf(response.currency!!.alphaCode).isoExponent).toInt(),
    tip = response.tip
      .movePointRight(Currency.valueOf(response.currency!!.alphaCode).isoExponent).toInt()
      .takeIf { it > 0 },
    currency = Currency.valueOf(response.currency!!.alphaCode).name,
    state = when (response.reason) {
      // State is derived from the same reason as the reason field above; keep both whens in step,
      // since only CANCELLED yields Canceled.
      Failed.Reason.CANCELLED -> PaymentState.Canceled
      Failed.Reason.FAILED -> PaymentState.ProcessingFailed
      Failed.Reason.CURRENCY_NOT_AVAILABLE -> PaymentState.ProcessingFailed
      Failed.Reason.DECLINED -> PaymentState.ProcessingFailed
    },
    inProgressState = null,
    reason = reason,
    metadata = null,
    transactionTimestamp = response.creationDateEpochTimestamp,
  )
}

/**
 * Public entry point for sale responses; the sealed when sends Approved and Failed to their
 * mappers with the caller's eposTransactionId.
 */
fun SalePaymentResponse.toPaymentStateDetails(eposTransactionId: String): PaymentStateDetails {
  return when (this) {
    is SalePaymentResponse.Approved -> toSuccessfulPaymentState(eposTransactionId)
    is SalePaymentResponse.Failed -> toFailedPaymentState(this, eposTransactionId)
  }
}

/**
 * Maps a refund response to the unified SDK's [RefundResult], carrying the refund id whenever the
 * library returns one.
 */
internal fun RefundPaymentResponse.toRefundResult(): RefundResult = when (this) {
  is RefundPaymentResponse.Approved ->
    RefundResult(
      gatewayRefundId = GatewayRefundId(refundId),
      result = Result.Success,
    )

  is RefundPaymentResponse.Failed ->
    RefundResult(
      gatewayRefundId = refundId?.let { GatewayRefundId(it) },
      result = when (reason) {
        // The first three reasons all collapse to InvalidAmountOrPaymentId, so callers cannot tell
        // them apart.
        RefundPaymentResponse.Failed.Reason.PAYMENT_NON_REFUNDABLE ->
          Result.InvalidAmountOrPaymentId

        RefundPaymentResponse.Failed.Reason.CURRENCY_DOES_NOT_MATCH_ORIGINAL ->
          Result.InvalidAmountOrPaymentId

        RefundPaymentResponse.Failed.Reason.INVALID_SALE_ID ->
          Result.InvalidAmountOrPaymentId
        RefundPaymentResponse.Failed.Reason.AMOUNT_EXCEEDS_REMAINING ->
          Result.AmountExceedsAllowed

        // Only a server connection error is reported as a network error.
        RefundPaymentResponse.Failed.Reason.SERVER_CONNECTION_ERROR ->
          Result.NetworkError

        RefundPaymentResponse.Failed.Reason.CANCELLED -> Result.Cancelled
        RefundPaymentResponse.Failed.Reason.DECLINED -> Result.Declined
        // A wrong manager PIN has no dedicated result and is reported as a generic failure.
        RefundPaymentResponse.Failed.Reason.WRONG_MANAGER_PIN -> Result.Failed
        RefundPaymentResponse.Failed.Reason.FAILED -> Result.Failed
        RefundPaymentResponse.Failed.Reason.CURRENCY_NOT_AVAILABLE ->
          Result.Failed
      },
    )
}

/** Flattens the library's nested [DccData] into the unified SDK's self-contained [Metadata.Dcc]. */
private fun DccData.toExchangeMetadata() = PaymentStateDetails.Metadata.Dcc(
  conversionFee = conversionFee.toPlainString(),
  disclaimer = disclaimer,
  exchangeRate = exchangeRate.toPlainString(),
  transactionAmount = transactionAmount
    .movePointRight(Currency.valueOf(transactionCurrency.alphaCode).isoExponent).toInt(),
  transactionCurrency = transactionCurrency.alphaCode,
)

