/*
 * Reader command type whose only variant carries a payment UUID and an integer count.
 */
package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCommand
import java.util.UUID

sealed class CardEntryResult : ReaderCommand {
    class CompletedResult(val paymentId: UUID, val count: Int) : CardEntryResult()
}
