package com.torlatro.sdk.feature.cardreader.payment

import app.payment.cardreader.AvailableReader

@Suppress("ClassName")
internal object TransactionImplRemoveOnlineReaders2 : (AvailableReader) -> String {
    /**
     * Maps a reader to its tag, the string that identifies it; no other field is read.
     */
    override fun invoke(reader: AvailableReader) = reader.tag
}
