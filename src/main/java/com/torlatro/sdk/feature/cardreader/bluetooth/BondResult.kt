package com.torlatro.sdk.feature.cardreader.bluetooth

/** How a request to bond with a classic Bluetooth device ended. */
enum class BondResult {
    AlreadyBonded,
    Bonded,
    Failed,
}
