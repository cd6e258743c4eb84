package app.payment

/**
 * Summary of all payables.
 */

data class TotalAmounts(
  val total: Amount,
  val breakdown: AmountBreakdown
)
