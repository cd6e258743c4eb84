/*
 * Function adapter that forwards both State arguments, in order, to the receiver's mutate.
 */
package com.torlatro.sdk.feature.cardreader.payment

internal class TransactionsManagerImplState1(private val receiver: TransactionsManagerImpl) : Function2<TransactionsManager.State, TransactionsManager.State, Unit> {
  override fun invoke(p1: TransactionsManager.State, p2: TransactionsManager.State): Unit = receiver.mutate(p1, p2)
}
