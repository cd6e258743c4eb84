/*
 * Predicate over available readers that returns each reader's isOnline flag unchanged.
 */
package com.torlatro.sdk.feature.cardreader.payment

import app.payment.cardreader.AvailableReader

@Suppress("ClassName")
internal object TransactionImplRemoveOnlineReaders1 : (AvailableReader) -> Boolean {
    override fun invoke(reader: AvailableReader) = reader.isOnline
}
