/*
 * Reports pairing analytics from a previous and current ReaderSettings.State pair. invoke builds a
 * PairingAnalyticsReporter keyed by the session UUID string.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import app.cardreader.ReaderCapabilities
import com.torlatro.sdk.analytics.EventReporter
import java.util.UUID

internal interface ReaderConnectorAnalyticsReporter {

    fun report(
        previous: ReaderSettings.State,
        current: ReaderSettings.State
    )

    companion object {
        operator fun invoke(
            uuid: UUID,
            analytics: EventReporter
        ): ReaderConnectorAnalyticsReporter {
            // One capabilities value is created per invoke and reused in every identifier call
            // made by the lambda.
            val capabilities = ReaderCapabilities(true, true, true, false, false)

            return PairingAnalyticsReporter(
                uuid.toString(),
                {
                    it.identifier(capabilities)
                },
                analytics
            )
        }
    }
}
