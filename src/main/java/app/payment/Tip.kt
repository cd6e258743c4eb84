/*
 * A sealed tip type whose only case wraps a private gratuity Amount.
 */
package app.payment

sealed class Tip {
  data class GratuityAmount(private val gratuityAmount: Amount) : Tip()
}
