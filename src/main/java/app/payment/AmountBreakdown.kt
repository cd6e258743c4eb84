/*
 * Groups an order amount and a tip with a tax amount that may be null.
 */
package app.payment

data class AmountBreakdown(
  val order: Amount,
  val tip: Tip,
  val tax: Amount?
)
