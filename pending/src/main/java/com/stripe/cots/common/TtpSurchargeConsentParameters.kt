package com.stripe.cots.common

import com.stripe.cots.aidlservice.TtpUxConfig
import com.stripe.currency.Amount
import java.io.Serializable

/**
 * Consent parameters for a surcharge transaction.
 *
 * @property amount The amount of the transaction.
 * @property amountSurcharge The amount of the surcharge.
 * @property surchargeNotice An optional notice about the surcharge.
 * @property uxConfig Optional UX configuration.
 */
data class TtpSurchargeConsentParameters(
    val amount: Amount,
    val amountSurcharge: Amount,
    val surchargeNotice: String?,
    val uxConfig: TtpUxConfig? = null,
) : Serializable
