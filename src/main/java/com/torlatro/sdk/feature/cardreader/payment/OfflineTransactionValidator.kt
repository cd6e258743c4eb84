package com.torlatro.sdk.feature.cardreader.payment

import app.payments.analytics.Analytics
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import storage.ReaderEvents

/**
 * Checks an offline transaction before it goes on: the store-and-forward read policy over the
 * stored offline payments, reporting the limits it hits.
 */
internal object OfflineTransactionValidator {
    fun create(translations: Translations, storedPayments: ReaderEvents, analytics: Analytics): ReadPolicy =
        ReadPolicy.FACTORY.create(translations, storedPayments, analytics)
}
