/*
 * Adapts impl.mutate to a two-argument function, passing both states straight through.
 */
package com.torlatro.sdk.feature.cardreader.payment

internal class TransactionImplStateMutator(private val impl: TransactionImpl) : (Transaction.State, Transaction.State) -> Unit {
    override fun invoke(o: Transaction.State, t: Transaction.State) = impl.mutate(o, t)
}
