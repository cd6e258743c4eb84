package com.torlatro.sdk.feature.cardreader.ui

import analytics.Analytics
import com.torlatro.sdk.feature.cardreader.readers.core.Translations

/**
 * What the card-reader screens look up from the running feature: its texts and its analytics.
 * The feature registers itself when it is set up; [instance] throws before that.
 */
internal interface CardReaderLocator {

    val translations: Translations

    val analytics: Analytics

    companion object {
        @Volatile
        private var current: CardReaderLocator? = null

        fun register(locator: CardReaderLocator?) {
            current = locator
        }

        fun instance(): CardReaderLocator =
            current ?: throw IllegalStateException("The card reader feature is not set up")
    }
}
