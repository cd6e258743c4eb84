package tipping

/**
 * The tip the card holder gave on the reader, in minor units of the payment's currency.
 */
class GratuityValue(val amount: Long) {
    override fun toString() = "GratuityValue"
}
