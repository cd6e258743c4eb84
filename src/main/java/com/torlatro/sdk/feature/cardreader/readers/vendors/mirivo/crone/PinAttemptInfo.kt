package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone

/** Which PIN try the reader is asking for (tag 0x14 of its answer); None when it does not say. */
enum class PinAttemptInfo {
    FirstAttempt,
    Retry,
    LastAttempt,
    None,
}
