package com.torlatro.sdk.feature.cardreader.bluetooth

/**
 * Which Bluetooth scanner a filter is for: classic discovery or Bluetooth Low Energy.
 */
enum class ScannerType {
    Classic,
    LowEnergy,
}
