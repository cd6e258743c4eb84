/*
 * Contract for one processing step: given a session and reader commands, a handler either finishes
 * or continues with a PaymentFailure value.
 */
package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCommand
import app.payment.cardreader.PaymentSession

interface PaymentHandler {
    /**
     * @return Result from this step
     */
    fun process(session: PaymentSession, commands: List<ReaderCommand>): HandlerResult

    sealed class HandlerResult {
        class Continue(val next: PaymentFailure) : HandlerResult()

        object Finished : HandlerResult()
    }
}
