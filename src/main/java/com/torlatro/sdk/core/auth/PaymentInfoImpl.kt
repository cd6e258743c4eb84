/*
 * Data holder that implements PaymentInfo with an optional gratuity configuration.
 */
package com.torlatro.sdk.core.auth

import gratuity.GratuityPercentageConfiguration

internal data class PaymentInfoImpl(
    val gratuityPercentageConfiguration: GratuityPercentageConfiguration?
) : PaymentInfo
