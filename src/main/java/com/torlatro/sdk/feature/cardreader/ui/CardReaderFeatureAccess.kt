package com.torlatro.sdk.feature.cardreader.ui

import app.cardreader.ConfigProvider
import app.cardreader.tracking.ReaderEventTracker

import com.torlatro.sdk.feature.cardreader.readers.core.Translations

interface CardReaderFeatureAccess {

    val settings: ConfigProvider

    val translations: Translations

    val theme: ReaderEventTracker

    object FeatureLookup {

        /**
         * Reads the holder once so the null check and the returned value refer to the same
         * instance; throws until an instance is set.
         */
        val feature: CardReaderFeatureAccess
            get() = CardReaderFeatureHolder.getInstance() ?: throw CardReaderFeatureNotInitializedException()
    }

    companion object {
        @JvmField
        val INSTANCE = FeatureLookup
    }
}
