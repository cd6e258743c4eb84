package com.torlatro.sdk.feature.cardreader.readers

/** Whether a connected reader is busy with an operation (a payment, a configuration …). */
sealed class ReaderStatus {
    object Idle : ReaderStatus()

    object InProgress : ReaderStatus()
}
