package com.torlatro.sdk.feature.cardreader.payment

import transactions.AvailableReader

@Suppress("ClassName")
internal object TransactionImplRemoveOnlineReaders2 : (AvailableReader) -> String {
    /**
     * Maps a reader to its id string; no other field is read.
     */
    override fun invoke(reader: AvailableReader) = reader.id
}
