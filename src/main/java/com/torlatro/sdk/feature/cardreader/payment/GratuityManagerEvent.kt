package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import java.util.UUID
import app.payment.cardreader.PaymentSession as Amount
import app.payment.cardreader.InstallmentOption

/**
 * The installment commands sent to the reader during a payment (the installment manager's).
 */
internal sealed class GratuityManagerEvent : ReaderCommand {

    /**
     * Offers the installment [options] on the reader under [label].
     */
    class OptionsShown(val id: UUID, val options: List<InstallmentOption>, val label: String, val prompt: ReaderPrompt) : GratuityManagerEvent()

    /**
     * Ends the installment choice of payment [id] with the failure [state].
     */
    class StateUpdated(val id: UUID, val state: PaymentFailure) : GratuityManagerEvent()

    /**
     * The installment [result] was chosen for payment [id].
     */
    class ResultSubmitted(val id: UUID, val result: InstallmentOption) : GratuityManagerEvent()

    /**
     * The payment [amount] goes on with its final amount (and the installment chosen, if any).
     */
    class AmountChanged(val amount: Amount) : GratuityManagerEvent()
}
