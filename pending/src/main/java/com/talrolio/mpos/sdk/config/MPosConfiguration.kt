package com.talrolio.mpos.sdk.config

import com.talrolio.mpos.sdk.cardreader.config.ReaderConfiguration
import com.shared.util.ObjectDescriber

/**
 * Wraps the reader configuration, and toString delegates to ObjectDescriber instead of the
 * data-class default.
 */
data class MPosConfiguration(
    val readerConfiguration: ReaderConfiguration
    ) {
    override fun toString(): String {
        return ObjectDescriber.describe(this)
    }
}
