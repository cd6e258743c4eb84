package com.torlatro.sdk.feature.cardreader.readers.headless

import com.torlatro.sdk.analytics.EventReporter

/**
 * The card-reader feature's handle on reader work that runs without its screens; the feature
 * hands it to its headless plugins. It reports through the feature's analytics.
 */
interface HeadlessManager {

    companion object {
        fun create(analytics: EventReporter): HeadlessManager = HeadlessManagerImpl(analytics)
    }
}

private class HeadlessManagerImpl(private val analytics: EventReporter) : HeadlessManager
