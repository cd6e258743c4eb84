/*
 * Predicate that is true when a transaction's id equals that of any entry in the captured old
 * list.
 */
package com.torlatro.sdk.feature.cardreader.payment

internal class TransactionsManagerImplMutate3(private val `$oldTransactions`: List<Transaction>) : Function1<Transaction, Boolean> {
  override fun invoke(p1: Transaction): Boolean = `$oldTransactions`.any { p1.id == it.id }
}
