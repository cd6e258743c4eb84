package com.torlatro.sdk.feature.cardreader.ui.payment

import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature
import com.torlatro.sdk.ui.TorlatroResult
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * What the card payment screen hands back when a payment went through: the summary of the finished
 * payment (its reference, amount and tip). The screen posts it as [Completed]; the app reads it
 * back from the result's payload with CardReaderResult.asCardPaymentResult.
 */
@Parcelize
class CardPaymentResult(val transactionSummary: Transaction.ResultPayload) : TorlatroResult.Payload {

    @IgnoredOnParcel
    override val featureId: String = CardReaderFeature.Configuration.getID()

    /** A finished payment, as the card payment screen posts it. */
    @Parcelize
    class Completed(override val payload: CardPaymentResult) : TorlatroResult.Completed<CardPaymentResult> {
        constructor(transactionSummary: Transaction.ResultPayload) : this(CardPaymentResult(transactionSummary))
    }
}
