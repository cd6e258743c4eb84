package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

/**
 * Whether the reader reported itself switched on, from its info descriptor.
 */
enum class ReaderPowerState { PowerOn, PowerOff }
