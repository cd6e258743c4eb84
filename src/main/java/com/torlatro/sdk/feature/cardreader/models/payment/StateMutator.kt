package com.torlatro.sdk.feature.cardreader.models.payment

// Forwards each state transition to the view model's mutate.
internal class StateMutator(private val receiver: PaymentViewModelImpl) :
    (PaymentViewModel.State, PaymentViewModel.State) -> Unit {
    /**
     * Arguments pass through unchanged and in order: previous state, then next.
     */
    override fun invoke(old: PaymentViewModel.State, new: PaymentViewModel.State) =
        receiver.mutate(old, new)
}
