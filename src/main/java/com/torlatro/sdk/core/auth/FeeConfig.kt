package com.torlatro.sdk.core.auth

import gratuity.GratuityPercentageConfiguration

/** The merchant's fee settings that the payment screens apply; today the tip limit. */
interface FeeConfig

internal data class FeeConfigImpl(val gratuityPercentage: GratuityPercentageConfiguration) : FeeConfig
