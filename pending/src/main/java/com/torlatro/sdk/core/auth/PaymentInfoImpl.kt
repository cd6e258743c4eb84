package com.torlatro.sdk.core.auth

import gratuity.GratuityPercentageConfiguration

/**
 * Data class, so instances with equal configuration compare equal.
 */
data class PaymentInfoImpl(
    val gratuityPercentageConfiguration: GratuityPercentageConfiguration?
) : PaymentInfo
