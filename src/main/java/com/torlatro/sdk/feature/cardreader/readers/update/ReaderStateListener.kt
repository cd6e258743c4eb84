package com.torlatro.sdk.feature.cardreader.readers.update

import android.content.Context
import app.cardreader.ReaderStateSource
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState

/**
 * Hears every change of one reader's state, with the state before and after it.
 */
internal interface ReaderStateListener {

    fun onReaderTransition(old: CardReaderState, new: CardReaderState)

    companion object {
        /** The listener the readers manager gives each reader: it reports the reader's software updates. */
        fun create(analytics: EventReporter, context: Context, source: ReaderStateSource): ReaderStateListener =
            UpdateAnalyticsReporter(analytics, context, source)
    }
}
