package com.torlatro.sdk.feature.cardreader.ui.refunds

import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature
import com.torlatro.sdk.ui.TorlatroResult
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import payment3.RefundInfo

/**
 * What the refund screen hands back when a refund went through: the refund made (its id, amount,
 * the card payment refunded and the refund's reference). The app reads it back from the result's
 * payload with CardReaderResult.asRefundResult.
 */
@Parcelize
class RefundResult(val refund: RefundInfo) : TorlatroResult.Payload {

    @IgnoredOnParcel
    override val featureId: String = CardReaderFeature.Configuration.getID()
}
