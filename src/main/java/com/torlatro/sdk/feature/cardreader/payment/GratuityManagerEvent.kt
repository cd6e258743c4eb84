package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import java.util.UUID
import app.payment.Amount
import app.payment.cardreader.InstallmentOption

/**
 * Events emitted while handling gratuity for a payment.
 */
internal sealed class GratuityManagerEvent : ReaderCommand {

    /**
     * Gratuity options were shown with the given label and prompt.
     */
    class OptionsShown(val id: UUID, val options: List<Amount>, val label: String, val prompt: ReaderPrompt) : GratuityManagerEvent()

    /**
     * The gratuity handling ended in the given state.
     */
    class StateUpdated(val id: UUID, val state: PaymentFailure) : GratuityManagerEvent()

    /**
     * A gratuity result was submitted.
     */
    class ResultSubmitted(val id: UUID, val result: InstallmentOption) : GratuityManagerEvent()

    /**
     * The gratuity amount has been revised.
     */
    class AmountChanged(val amount: Amount) : GratuityManagerEvent()
}
