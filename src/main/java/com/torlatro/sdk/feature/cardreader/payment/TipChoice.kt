/*
 * Parcelable set of tip options: a predefined-percentage variant with nullable options plus four
 * argument-free singletons, so choices can travel through Android bundles or intents.
 */
package com.torlatro.sdk.feature.cardreader.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.payment.cardreader.TippingPercentageOptions

sealed class TipChoice : Parcelable {

    @Parcelize
    data class PredefinedPercentage(val options: TippingPercentageOptions?) : TipChoice()

    @Parcelize
    object NoTip : TipChoice()

    @Parcelize
    object SkipTip : TipChoice()

    @Parcelize
    object PercentageTip : TipChoice()

    @Parcelize
    object CustomTip : TipChoice()
}
