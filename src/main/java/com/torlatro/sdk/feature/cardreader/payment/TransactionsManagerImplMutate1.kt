/*
 * Predicate that is true when a transaction's id equals that of any entry in the captured new
 * list.
 */
package com.torlatro.sdk.feature.cardreader.payment

internal class TransactionsManagerImplMutate1(private val `$newTransactions`: List<Transaction>) : Function1<Transaction, Boolean> {
  override fun invoke(p1: Transaction): Boolean = `$newTransactions`.any { p1.id == it.id }
}
