package com.torlatro.sdk.feature.cardreader.payment

/**
 * Battery of a reader as the payment screens show it.
 */
enum class BatteryStatus {
    Charging,
    NotCharging,
    LowLevel
}
