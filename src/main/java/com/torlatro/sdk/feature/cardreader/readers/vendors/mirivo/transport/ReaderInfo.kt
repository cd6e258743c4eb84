/*
 * Describes one reader: serial number, model, color, firmware and version code, plus an optional
 * Bluetooth address.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

data class ReaderInfo(
    val serialNumber: String,
    val readerModel: ReaderModel,
    val readerColor: ReaderColor,
    val bluetoothAddress: String?,
    val paVersionCode: Long,
    val firmwareVersion: String,
)
