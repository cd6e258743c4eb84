/*
 * Returns true for every transaction state except Completed, Failed and Cancelled.
 */
package com.torlatro.sdk.feature.cardreader.payment

@Suppress("ClassName")
internal object TransactionImplIsInRightState : (Transaction.State) -> Boolean {
    override fun invoke(state: Transaction.State) = state !is Transaction.State.Completed && state !is Transaction.State.Failed && state !is Transaction.State.Cancelled
}
