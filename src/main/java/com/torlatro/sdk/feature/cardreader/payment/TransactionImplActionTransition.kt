/*
 * Binds one action to impl.reduce as a state function, debug-logging the old state, result and
 * action after each reduction.
 */
package com.torlatro.sdk.feature.cardreader.payment

internal class TransactionImplActionTransition(private val impl: TransactionImpl, private val action: Transaction.Action) : (Transaction.State) -> Transaction.State {
    override fun invoke(state: Transaction.State): Transaction.State = impl.reduce(state, action).also { result ->
        impl.log.debug("State: $state -> $result. Action: $action")
    }
}
